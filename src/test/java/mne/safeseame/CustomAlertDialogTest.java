/*
 * Builds CustomAlertDialog3, 4 and 5 under Robolectric on a plain activity, fills their button
 * containers through the builders' dodajtext methods, and checks the message, title, colours,
 * typeface and visibility the dialogs show. Each container's listener records the container's name
 * and the clicked index in clicks, along with the dialog it was handed, so a test can check that a
 * tap reaches the right listener and that the listener gets the dialog itself. The tests also pin
 * down the close button: builder 4 closes with no listener set, builder 3 closes once a listener
 * has been set after create(), and builder 5 stays open until a listener is set.
 */
package mne.safeseame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannedString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    /**
     * A running activity gives the dialogs a context to inflate and show their layouts in.
     */
    private Activity activity;
    /** What each click handed its listener: the container's name and the index. */
    private final List<String> clicks = new ArrayList<>();
    /**
     * The DialogInterface passed by the most recent click, compared with the shown dialog.
     */
    private DialogInterface clicked;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private DialogInterface.OnClickListener listener(String container) {
        // Each entry is the container prefix plus the index, for example prefix 4: and which 1
        // give 4:1.
        return (dialog, which) -> {
            clicked = dialog;
            clicks.add(container + which);
        };
    }

    private static LinearLayout container(Dialog dialog, int id) {
        // Gives null when the dialog's layout has no view with that id.
        return dialog.findViewById(id);
    }

    /** Clicks the given child of a container and checks that the text it shows is black. */
    private static void click(Dialog dialog, int id, int child) {
        // The cast fails on a child that isn't a TextView, such as the spinner at index 0 of
        // layout_btns3, which is why clicks there use index 1.
        TextView view = (TextView) container(dialog, id).getChildAt(child);
        assertEquals(Color.BLACK, view.getCurrentTextColor());
        view.performClick();
    }

    /**
     * Clicks the last entry of each of the five containers that builders 3 and 5 fill alike (a
     * spinner and a text in layout_btns3, two texts in layout_btns4, one entry in each other).
     */
    private void clickEachContainer(Dialog dialog) {
        click(dialog, R.id.layout_btns3, 1);
        click(dialog, R.id.layout_btns4, 1);
        click(dialog, R.id.layout_btns5, 0);
        click(dialog, R.id.layout_btns6, 0);
        click(dialog, R.id.layout_btns7, 0);
        // In layout_btns3 the single text sits after the spinner and reports 1, so which is the
        // child's position in the container, not a count of the texts added.
        assertEquals(List.of("3:1", "4:1", "5:0", "6:0", "7:0"), clicks);
        assertSame(dialog, clicked);
    }

    private Typeface boldMontserrat() {
        // The expected face of the OK entry: montserratlight.ttf from the assets in its bold
        // style.
        return Typeface.create(Typeface.createFromAsset(activity.getAssets(), "fonts/montserratlight.ttf"), Typeface.BOLD);
    }

    @Test
    public void builder3FillsItsContainersAndCloses() {
        // One entry for each container method, two in layout_btns4, plus a spinner and an extra
        // view, so each container the test inspects is filled.
        CustomAlertDialog3.Builder builder = new CustomAlertDialog3.Builder(activity)
                .setMessage("Poruka").showSpiner()
                .dodajtext(new SpannedString("a"), listener("3:"))
                .dodajtext2("b", listener("4:")).dodajtext2("c", listener("4:"))
                .dodajtext3("OK", listener("5:")).dodajtext4("d", listener("6:"))
                .dodajtext5("e", listener("7:")).addView(new View(activity));
        Dialog dialog = builder.create();
        dialog.show();

        TextView message = dialog.findViewById(R.id.text);
        assertEquals("Poruka", message.getText().toString());
        assertEquals(Color.BLACK, message.getCurrentTextColor());
        assertEquals(View.VISIBLE, container(dialog, R.id.layout_btns3).getVisibility());
        assertEquals(View.VISIBLE, container(dialog, R.id.layout_views).getVisibility());
        // Only the dodajtext3 entry in layout_btns5 is checked for the bold Montserrat face.
        assertEquals(boldMontserrat(), ((TextView) container(dialog, R.id.layout_btns5).getChildAt(0)).getTypeface());
        clickEachContainer(dialog);
        // Clicking the entries only reports to their listeners; the dialog stays open.
        assertTrue(dialog.isShowing());

        // The listener is set after create(), yet the next tap on x is expected to run it and
        // close the dialog.
        builder.setCloseButtonClickListener(v -> clicks.add("x"));
        dialog.findViewById(R.id.x_dugme).performClick();
        assertFalse(dialog.isShowing());
        // Index 5 follows the five container clicks, so the close listener ran exactly once.
        assertEquals("x", clicks.get(5));

        // Without showSpiner or dodajtext, layout_btns3 stays GONE even though another container
        // is filled.
        Dialog empty = new CustomAlertDialog3.Builder(activity).dodajtext3("OK", listener("5:")).create();
        assertEquals(View.GONE, container(empty, R.id.layout_btns3).getVisibility());
    }

    @Test
    public void builder4SetsItsTitleFillsItsContainersAndCloses() {
        // Takes its title from a string resource and uses only containers 3 to 5 in this test.
        Dialog dialog = new CustomAlertDialog4.Builder(activity)
                .setTitle(R.string.title_information).setMessage("Poruka")
                .dodajtext(new SpannedString("a"), listener("3:")).dodajtext(new SpannedString("b"), listener("3:"))
                .dodajtext2("c", listener("4:")).dodajtext3("OK", listener("5:"))
                .addView(new View(activity)).create();
        dialog.show();

        assertEquals(activity.getString(R.string.title_information),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, container(dialog, R.id.layout_views).getVisibility());
        assertEquals(boldMontserrat(), ((TextView) container(dialog, R.id.layout_btns5).getChildAt(0)).getTypeface());
        // With no spinner added, index 1 of layout_btns3 is the second text, b, and reports 3:1.
        click(dialog, R.id.layout_btns3, 1);
        click(dialog, R.id.layout_btns4, 0);
        click(dialog, R.id.layout_btns5, 0);
        assertEquals(List.of("3:1", "4:0", "5:0"), clicks);
        assertSame(dialog, clicked);

        // No close listener was set, yet x is expected to dismiss this dialog.
        dialog.findViewById(R.id.x_dugme).performClick();
        assertFalse(dialog.isShowing());
        // A builder given nothing leaves layout_btns3 hidden.
        Dialog empty = new CustomAlertDialog4.Builder(activity).create();
        assertEquals(View.GONE, container(empty, R.id.layout_btns3).getVisibility());
    }

    @Test
    public void builder5FillsItsContainersAndClosesOnlyOnceAsked() {
        // Filled exactly as builder 3 is, so clickEachContainer's expected list applies unchanged.
        CustomAlertDialog5.Builder builder = new CustomAlertDialog5.Builder(activity)
                .setMessage("Poruka").showSpiner()
                .dodajtext(new SpannedString("a"), listener("3:"))
                .dodajtext2("b", listener("4:")).dodajtext2("c", listener("4:"))
                .dodajtext3("OK", listener("5:")).dodajtext4("d", listener("6:"))
                .dodajtext5("e", listener("7:")).addView(new View(activity));
        Dialog dialog = builder.create();
        dialog.show();

        assertEquals(View.VISIBLE, container(dialog, R.id.layout_views).getVisibility());
        clickEachContainer(dialog);

        View close = dialog.findViewById(R.id.x_dugme);
        close.performClick();
        // Unlike builder 3, x with no listener set leaves the dialog open; only after
        // setCloseButtonClickListener does the same button close it.
        assertTrue(dialog.isShowing());
        builder.setCloseButtonClickListener(v -> clicks.add("x"));
        close.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("x", clicks.get(5));
        Dialog empty = new CustomAlertDialog5.Builder(activity).create();
        assertEquals(View.GONE, container(empty, R.id.layout_btns3).getVisibility());
    }
}
