package app.core.util

import repository.RoomRepository
import session.RoomSession

/** The live room the view-model factory hands a com.prinoria RoomViewModel, under the factory's name. */
class RoomDelegate(repository: RoomRepository) : RoomSession(repository)
