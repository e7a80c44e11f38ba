package mne.safeseame;

/**
 * An account as ApiService sends it to registracija.php, update_user.php and, without using the
 * password, update_user_android.php.
 */
class User {
    String username;
    String email;
    String phonenumber;
    String password;

    User(String username, String email, String phonenumber, String password) {
        this.username = username;
        this.email = email;
        this.phonenumber = phonenumber;
        this.password = password;
    }
}
