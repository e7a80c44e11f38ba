package mne.safeseame;

/**
 * The backend's usual reply: whether the call worked, and what it says.
 */
class ApiResponse {
    boolean success;
    String message;
}
