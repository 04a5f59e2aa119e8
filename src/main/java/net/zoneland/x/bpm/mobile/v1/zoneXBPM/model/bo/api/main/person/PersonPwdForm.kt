package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person

/**
 * A change of my password: the old one, the new one and its confirmation; encrypted is "y" when
 * the three are RSA-encrypted with the server's key.
 */
class PersonPwdForm(
    var oldPassword: String,
    var newPassword: String,
    var confirmPassword: String
) {
    var encrypted: String = ""
}
