package kia.driving.experience.entities

import java.io.Serializable

class BookingSlot : Serializable {

    //0 is free , 1 is booked
    var isBooked: String = "0"
    var timings: String? = null

    constructor() {}

    //Constructor to build an instance from a map of values
    constructor(map: Map<String, *>) {
        // Both entries must be Strings; a missing key or another type makes the cast throw.
        isBooked = map.get("isBooked") as String
        timings = map.get("timings") as String
    }

    val isSlotBooked: Boolean
        get() = isBooked.equals("1")
}
