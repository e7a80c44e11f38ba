/*
 * Builds a full-screen, translucent, untitled dialog from the generic_dialog2 layout and fills it
 * through chained calls: a message text, tappable entries placed in five separate containers, an
 * optional spinner and extra views. Each adding method creates a styled TextView or Button and
 * wires its tap to the caller's DialogInterface listener. That listener receives the dialog and
 * the entry's position in its container. The builder owns a single Dialog, so every call changes
 * the same instance that create() returns. create() hides the first entry container when it is
 * empty and gives the close button a do-nothing listener, so setCloseButtonClickListener only
 * takes effect when called after create().
 */
package mne.safeseame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomAlertDialog5 {
    /**
     * Every method looks up views by id inside the one Dialog made in the constructor, so
     * generic_dialog2 must contain each id used here or findViewById returns null and the call
     * throws.
     */
    public static class Builder {

        /**
         * Used to load the font asset, read colours and create every new view, so it must be a
         * context that can host views, such as an activity.
         */
        Context context;
        Dialog dialog;
        /**
         * The translucent no-title theme makes the window fill the screen with a see-through
         * background, so the layout draws its own frame; setting the content view here lets every
         * later lookup succeed immediately.
         */
        public Builder(Context context) {
            this.context = context;
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.generic_dialog2);
        }
        /**
         * With false, the back key and outside taps no longer dismiss the dialog, so it leaves
         * only when code such as a listener dismisses it or finishes the activity.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);

            return this;
        }


        /**
         * Each call looks the text view up again and replaces its text, so a second call
         * overwrites the first message instead of adding to it.
         */
        public Builder setMessage(String poruka) {

            ((TextView) dialog.findViewById(R.id.text)).setText(poruka);
            ((TextView) dialog.findViewById(R.id.text)).setTextColor(Color.BLACK);

            // The font is loaded from assets anew on every call; a missing asset file makes
            // createFromAsset throw.
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            ((TextView) dialog.findViewById(R.id.text)).setTypeface(customFont);

            return this;
        }
        /**
         * Appends a plain text entry to layout_btns3; taking a Spanned keeps any colour or style
         * spans the caller built into the text.
         */
        public Builder dodajtext(Spanned unos, DialogInterface.OnClickListener onClickListener) {
            LinearLayout buttonsLayout = dialog.findViewById(R.id.layout_btns3);
            // Position of the new entry, reported to the click listener
            int index = buttonsLayout.getChildCount();




            TextView button = new TextView(context);
            button.setText(unos);
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(customFont);
            button.setTextColor(context.getResources().getColor(R.color.black));
            button.setPadding(20, 10, 20, 10);
            button.setTextSize(16.0f);
            // The listener gets the index captured before the add, which is the container's child
            // count at that moment: with two children already present, this entry reports 2. The
            // spinner from showSpiner shares layout_btns3, so spinner first and then this entry
            // gives the entry index 1.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    onClickListener.onClick(dialog, index);
                }
            });


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(5, 5, 5, 5);

            if (buttonsLayout.getChildCount() >= 2) {
                buttonsLayout = dialog.findViewById(R.id.layout_btns3);
            }
            // Size is wrap-content with 5-pixel margins on every side; whether entries form a row
            // or a column depends on the container's orientation in the layout.
            buttonsLayout.addView(button,layoutParams);

            return this;
        }

        /**
         * Same steps as dodajtext, but for layout_btns4 and a plain String, so the caller cannot
         * style parts of the text.
         */
        public Builder dodajtext2(String unos, DialogInterface.OnClickListener onClickListener) {
            LinearLayout buttonsLayout = dialog.findViewById(R.id.layout_btns4);
            int index = buttonsLayout.getChildCount();


            TextView button = new TextView(context);

            button.setText(unos);
            button.setPadding(20, 10, 20, 10);
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(customFont);
            button.setTextColor(context.getResources().getColor(R.color.black));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(dialog, index);
                }
            });
            button.setTextSize(16.0f);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(5, 5, 5, 5);

            if (buttonsLayout.getChildCount() >= 2) {
                buttonsLayout = dialog.findViewById(R.id.layout_btns4);
            }

            buttonsLayout.addView(button,layoutParams);
            return this;
        }

        /**
         * Adds a real Button with the button_background drawable to layout_btns5, which is the
         * container the Information screen uses for its OK entry.
         */
        public Builder dodajtext3(String unos, DialogInterface.OnClickListener onClickListener) {
            LinearLayout buttonsLayout = dialog.findViewById(R.id.layout_btns5);
            int index = buttonsLayout.getChildCount();


            Button button = new Button(context);

            button.setText(unos);
            button.setPadding(20, 10, 20, 10);
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(customFont);
            button.setTextColor(Color.BLACK);
            button.setBackgroundResource(R.drawable.button_background);
            // This second call replaces the face set at the earlier setTypeface, so the label ends
            // up as the bold form of the light font.
            button.setTypeface(customFont, Typeface.BOLD);
            button.setTextSize(15.0f);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(dialog, index);
                }
            });


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(5, 5, 5, 5);

            if (buttonsLayout.getChildCount() >= 2) {
                buttonsLayout = dialog.findViewById(R.id.layout_btns5);
            }

            buttonsLayout.addView(button,layoutParams);
            return this;
        }

        /**
         * Same as dodajtext3 but for layout_btns6, with the regular weight and the black colour
         * taken from resources.
         */
        public Builder dodajtext4(String unos, DialogInterface.OnClickListener onClickListener) {
            LinearLayout buttonsLayout = dialog.findViewById(R.id.layout_btns6);
            int index = buttonsLayout.getChildCount();


            Button button = new Button(context);

            button.setText(unos);
            button.setPadding(20, 10, 20, 10);

            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(customFont);
            button.setTextColor(context.getResources().getColor(R.color.black));
            button.setBackgroundResource(R.drawable.button_background);
            button.setTextSize(15.0f);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(dialog, index);
                }
            });


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(5, 5, 5, 5);

            if (buttonsLayout.getChildCount() >= 2) {
                buttonsLayout = dialog.findViewById(R.id.layout_btns6);
            }

            buttonsLayout.addView(button,layoutParams);
            return this;
        }

        /**
         * Same as dodajtext4 but for layout_btns7 and at 16sp instead of 15sp.
         */
        public Builder dodajtext5(String unos, DialogInterface.OnClickListener onClickListener) {
            LinearLayout buttonsLayout = dialog.findViewById(R.id.layout_btns7);
            int index = buttonsLayout.getChildCount();


            Button button = new Button(context);

            button.setText(unos);
            button.setPadding(20, 10, 20, 10);
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(customFont);
            button.setTextColor(context.getResources().getColor(R.color.black));

            button.setBackgroundResource(R.drawable.button_background);
            button.setTextSize(16.0f);


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(dialog, index);
                }
            });


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(5, 5, 5, 5);

            if (buttonsLayout.getChildCount() >= 2) {
                buttonsLayout = dialog.findViewById(R.id.layout_btns7);
            }

            buttonsLayout.addView(button,layoutParams);
            return this;
        }
        /**
         * Only layout_btns3 is checked; the other four containers keep the visibility set in the
         * layout. Example: a dialog built with setMessage and dodajtext3 alone leaves layout_btns3
         * with zero children, so it is hidden.
         */
        public Dialog create() {
            LinearLayout buttonsLayout = dialog.findViewById(R.id.layout_btns3);

            if (buttonsLayout.getChildCount() == 0) {
                buttonsLayout.setVisibility(View.GONE);
            }

            Button x_button = dialog.findViewById(R.id.x_dugme);


            // Tapping the close button does nothing with this listener. A later
            // setCloseButtonClickListener replaces it; one made before create() is overwritten
            // here.
            x_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The dialog is returned without being shown; the caller must call show().
            return dialog;
        }

        /**
         * Clicking the close button runs the given listener, then dismisses the dialog. This
         * returns void, so it cannot sit inside a builder chain.
         */
        public void setCloseButtonClickListener(View.OnClickListener listener) {
            Button closeButton = dialog.findViewById(R.id.x_dugme);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    // Dismissing after the caller's listener means the listener still runs while
                    // the dialog is showing.
                    dialog.dismiss();
                }
            });
        }




        /**
         * Puts a large indeterminate spinner in layout_btns3, which keeps create() from hiding
         * that container and raises the index of every later dodajtext entry by one.
         */
        public Builder showSpiner() {



            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            LinearLayout.LayoutParams spinnerLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            spinnerLayoutParams.setMargins(5, 5, 5, 5);

            LinearLayout buttonsLayout = dialog.findViewById(R.id.layout_btns3);
            buttonsLayout.addView(progressBar, spinnerLayoutParams);
            return this;
        }

        /**
         * Adds the caller's view to layout_views and makes that container visible, whatever
         * visibility the layout gave it. As with any ViewGroup, a view that already has a parent
         * makes addView throw IllegalStateException.
         */
        public Builder addView(View view) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(5, 5, 5, 5);


            LinearLayout containerLayout = dialog.findViewById(R.id.layout_views);
            containerLayout.addView(view, layoutParams);
            containerLayout.setVisibility(View.VISIBLE);

            return this;

        }
    }
}
