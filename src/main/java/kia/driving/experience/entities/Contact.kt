package kia.driving.experience.entities

import java.io.Serializable

class Contact : Serializable {


    var phone = ""
    var email = ""
    var description: String? = null

    constructor() {}

    //Constructor to build an instance from a map of values
    constructor(map: Map<String, *>) {
        // contactDescription, phone and email must all be Strings, or the cast throws.
        description = map.get("contactDescription") as String
        phone = map.get("phone") as String
        email = map.get("email") as String
    }
}
