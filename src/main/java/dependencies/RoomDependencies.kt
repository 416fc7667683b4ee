package dependencies

import repository.RoomRepository

/** What the meetup room view model is built with: the room repository it drives. */
class RoomDependencies(val repository: RoomRepository)
