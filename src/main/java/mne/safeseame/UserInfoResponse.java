package mne.safeseame;

/**
 * The reply of userinfo.php: the account that matches the e-mail and phone number sent.
 */
class UserInfoResponse {
    String username;
    String email;
    String phonenumber;
}
