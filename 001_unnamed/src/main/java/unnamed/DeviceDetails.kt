package unnamed

/** What a cast device says of its model: name, description, number (token) and the model's web address. */
class DeviceDetails {
    var name: String? = null
    var description: String? = null
    var token: String? = null
    var location: String? = null
}
