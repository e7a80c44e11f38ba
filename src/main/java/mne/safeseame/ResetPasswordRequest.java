package mne.safeseame;

/**
 * The body of reset_password.php.
 */
class ResetPasswordRequest {
    String email;

    ResetPasswordRequest(String email) {
        this.email = email;
    }
}
