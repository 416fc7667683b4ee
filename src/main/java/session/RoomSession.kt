package session

import repository.RoomRepository

/** The live room a RoomViewModel works on: its repository holds the LiveKit room. */
open class RoomSession(val repository: RoomRepository)
