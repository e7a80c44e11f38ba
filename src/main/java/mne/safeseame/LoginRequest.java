/*
 * Gson writes these fields under their own names, email and password.
 */
package mne.safeseame;

/**
 * The body of login.php.
 */
class LoginRequest {
    String email;
    String password;

    LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
