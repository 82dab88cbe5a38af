package kia.driving.experience.entities

import java.io.Serializable

/**
 * A point to mark on a map: its label and its coordinates as text.
 */
class MapMarkerInfoData(var id: String?, var name: String?, var description: String?, var latitude: String?,
                        var longitude: String?, var image: String?, var distance: String?) : Serializable
