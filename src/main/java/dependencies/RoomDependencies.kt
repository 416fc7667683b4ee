package dependencies

import repositories.RoomSessionRepository

/** What the meetup room view model is built with: the room repository it drives. */
class RoomDependencies(val repository: RoomSessionRepository)
