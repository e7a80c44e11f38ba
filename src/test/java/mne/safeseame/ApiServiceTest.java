/*
 * Builds ApiService with Retrofit and the Gson converter against a local PhpBackend, then drives
 * each endpoint it declares: the account life cycle, the forecast pass-through, both distress
 * calls, the user lookup and the two violation-report uploads. Each test starts its own server in
 * setUp and stops it in tearDown, so no accounts, distress calls or report numbers carry over from
 * one test to the next. Replies typed as a raw ResponseBody are turned into ApiResponse by hand
 * with Gson.
 */
package mne.safeseame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.PhpBackend;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** ApiService as its callers build it, against the backend stand-in in stubs/. */
public class ApiServiceTest {

    private static final String EMAIL = "marko@example.me";
    private static final String PHONE = "+38267111222";

    private PhpBackend backend;
    private ApiService api;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the server pick a free port, so repeated runs don't collide; baseUrl() then
        // reports the port it chose.
        backend = new PhpBackend(0);
        // The Gson converter turns request objects into JSON bodies and JSON replies into
        // ApiResponse or UserInfoResponse.
        api = new Retrofit.Builder()
                .baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    @After
    public void tearDown() {
        // Frees the port and drops the server's in-memory accounts and reports.
        backend.close();
    }

    /**
     * Wraps a plain string as a text/plain part for the multipart upload methods.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Used by the upload calls, whose reply arrives as a raw ResponseBody; string() consumes the
     * body, so each response can be read only once.
     */
    private static ApiResponse parse(Response<ResponseBody> response) throws IOException {
        return new Gson().fromJson(response.body().string(), ApiResponse.class);
    }

    private boolean login(String password) throws IOException {
        // Only the success flag is returned; a null body would throw here rather than read as a
        // failed login.
        return api.loginUser(new LoginRequest(EMAIL, password)).execute().body().success;
    }

    @Test
    public void accountRegistersLogsInUpdatesAndResets() throws IOException {
        User user = new User("Marko", EMAIL, PHONE, "tajna");
        assertTrue(api.registerUser(user).execute().body().success);
        // A second registration with the same e-mail must fail, because the backend keys accounts
        // by e-mail.
        assertFalse(api.registerUser(user).execute().body().success);
        assertTrue(login("tajna"));
        assertFalse(login("pogresna"));

        assertTrue(api.updateUser(new User("Marko M", EMAIL, PHONE, "nova")).execute().body().success);
        assertTrue(login("nova"));
        // The password sent here must be ignored, so the next login still needs nova and not
        // zanemarena.
        assertTrue(api.updateUserbezpass(new User("Marko", EMAIL, PHONE, "zanemarena")).execute().body().success);
        assertTrue(login("nova"));

        ApiResponse reset = api.resetPassword(new ResetPasswordRequest(EMAIL)).execute().body();
        assertTrue(reset.success);
        assertTrue(reset.message, reset.message.contains(EMAIL));
        // An unknown e-mail gives success false in a normal reply, not an HTTP error.
        assertFalse(api.resetPassword(new ResetPasswordRequest("niko@example.me")).execute().body().success);
    }

    @Test
    public void forecastPostsTheCallersJsonAndReturnsTheRawReply() throws IOException {
        String query = "{\"latitude\":42.09,\"longitude\":19.09}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), query);

        // index.php sends back the body it was given, so the reply must equal the query exactly.
        assertEquals(query, api.getForecast(body).execute().body().string());
    }

    @Test
    public void distressCallsNameWhoAndWhere() throws IOException {
        DistressData data = new DistressData("Marko", PHONE, "42.09,19.09", "2026-12-18 10:00");

        // Both distress endpoints take the same DistressData, and each message must name the
        // caller and the location.
        ApiResponse alarm = api.callDistress(data).execute().body();
        ApiResponse call = api.callDistress_call(data).execute().body();
        for (ApiResponse reply : new ApiResponse[] {alarm, call}) {
            assertTrue(reply.success);
            assertTrue(reply.message, reply.message.contains("Marko") && reply.message.contains("42.09,19.09"));
        }
    }

    @Test
    public void userInfoFindsTheAccountByEmailAndPhone() throws IOException {
        api.registerUser(new User("Marko", EMAIL, PHONE, "tajna")).execute();

        UserInfoResponse info = api.getUserInfo(EMAIL, PHONE).execute().body();
        assertEquals("Marko", info.username);
        assertEquals(EMAIL, info.email);
        assertEquals(PHONE, info.phonenumber);
        // A phone number that doesn't match the registered one gives 404, for which Retrofit
        // returns a null body instead of throwing.
        Response<UserInfoResponse> unknown = api.getUserInfo(EMAIL, "+38260000000").execute();
        assertEquals(404, unknown.code());
        assertNull(unknown.body());
    }

    @Test
    public void violationReportsAreNumberedAndCountThePhoto() throws IOException {
        // A 1234-byte file part named image; the backend counts its bytes to put the size into the
        // message.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("image", "photo.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[1234]));

        ApiResponse withPhoto = parse(api.uploadImage(photo, text("Marko"), text(PHONE),
                text("Gliser u kupalištu"), text("42.28,18.84"), text("2026-12-18 10:00")).execute());
        ApiResponse without = parse(api.uploadImagebezslike(text("Marko"), text(PHONE),
                text("Gliser u kupalištu"), text("42.28,18.84"), text("2026-12-18 10:05")).execute());

        assertTrue(withPhoto.success && without.success);
        // Reports are numbered in arrival order across both endpoints: 1 for the upload with a
        // photo, 2 for the one without, which gets no photo clause.
        assertEquals("Report 1 from Marko recorded, photo of 1234 bytes", withPhoto.message);
        assertEquals("Report 2 from Marko recorded", without.message);
    }
}
