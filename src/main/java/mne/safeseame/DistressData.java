package mne.safeseame;

/**
 * The body of both distress scripts: who calls, their phone, where and when.
 */
class DistressData {
    String username;
    String phonenumber;
    String location;
    String datetime;

    DistressData(String username, String phonenumber, String location, String datetime) {
        this.username = username;
        this.phonenumber = phonenumber;
        this.location = location;
        this.datetime = datetime;
    }
}
