/*
 * Builds the same kind of translucent, title-less dialog from generic_dialog2, driven by chained
 * builder calls that all change one Dialog created in the constructor. Callers can set a message
 * and a title from a string resource, and append text rows or a bold styled button to fixed
 * containers. Each click callback gets the dialog and the row's position within its own container.
 * create() hides an empty layout_btns3, makes the close button dismiss, and returns that same
 * Dialog.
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

public class CustomAlertDialog4 {

    /**
     * All setters change the one Dialog kept in the dialog field and return this, so calls can be
     * chained before create().
     */
    public static class Builder {
        Context context;
        Dialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
            // Must precede setContentView, since Android rejects window feature requests after
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.generic_dialog2);
        }

        public Builder setCancelable(boolean state) {
            dialog.setCancelable(state);
            return this;
        }

        /**
         * Forces the message text view to black and montserrat light, loading the font from assets
         * on each call.
         */
        public Builder setMessage(String message) {
            ((TextView) dialog.findViewById(R.id.text)).setText(message);
            ((TextView) dialog.findViewById(R.id.text)).setTextColor(Color.BLACK);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            ((TextView) dialog.findViewById(R.id.text)).setTypeface(font);
            return this;
        }

        /**
         * Takes a string resource id, not a String, and resolves it through TextView.setText(int).
         */
        public Builder setTitle(int text) {
            ((TextView) dialog.findViewById(R.id.title)).setText(text);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            ((TextView) dialog.findViewById(R.id.title)).setTypeface(font);
            return this;
        }


        /**
         * Appends a Spanned text row to layout_btns3. Its index is the child count before adding:
         * if a spinner and one row are already there, the new row reports 2.
         */
        public Builder dodajtext(Spanned text, DialogInterface.OnClickListener onClickListener) {
            LinearLayout layout = dialog.findViewById(R.id.layout_btns3);

            // Final so that the click handler below keeps the position recorded at the time of
            // adding.
            final int index = layout.getChildCount();

            if(index>=2)
            {
                layout = dialog.findViewById(R.id.layout_btns3);
            }
            TextView button = new TextView(context);
            button.setText(text);
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(iconFont);
            button.setTextColor(context.getResources().getColor(R.color.black));
            button.setPadding(20,10,20,10);
            button.setTextSize(16);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only forwards the click with the dialog and this row's index; dismissing is
                    // left to the listener.
                    onClickListener.onClick(dialog, index);

                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            layout.addView(button, params);
            return this;
        }

        /**
         * Same as dodajtext but with plain String text in layout_btns4; its indexes restart at 0
         * for this container.
         */
        public Builder dodajtext2(String text, DialogInterface.OnClickListener onClickListener) {
            LinearLayout layout = dialog.findViewById(R.id.layout_btns4);

            final int index = layout.getChildCount();

            if(index>=2)
            {
                layout = dialog.findViewById(R.id.layout_btns4);
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setPadding(20,10,20,10);
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(iconFont);
            button.setTextColor(context.getResources().getColor(R.color.black));
            button.setTextSize(16);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(dialog, index);

                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            layout.addView(button, params);
            return this;
        }

        /**
         * Adds a bold Button with the button_background drawable to layout_btns5, using indexes
         * counted within that container.
         */
        public Builder dodajtext3(String text, DialogInterface.OnClickListener onClickListener) {
            LinearLayout layout = dialog.findViewById(R.id.layout_btns5);

            final int index = layout.getChildCount();

            if(index>=2)
            {
                layout = dialog.findViewById(R.id.layout_btns5);
            }
            Button button = new Button(context);
            button.setText(text);

            button.setPadding(20,10,20,10);

            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");

            button.setTypeface(iconFont);
            button.setTextColor(Color.BLACK);

            button.setBackgroundResource (R.drawable.button_background);
            // Keeps the montserrat face set above and adds bold.
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
            // Size is in scale-independent pixels, the default unit of setTextSize(float).
            button.setTextSize(16);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(dialog, index);

                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            layout.addView(button, params);

            return this;

        }





        /**
         * Hides only layout_btns3 when it is empty; a spinner or text row added there keeps it
         * visible.
         */
        public Dialog create() {
            LinearLayout layout = dialog.findViewById(R.id.layout_btns3);
            if (layout.getChildCount() == 0) {
                layout.setVisibility(View.GONE);
            }

            // Add a click listener to the close button
            Button closeButton = dialog.findViewById(R.id.x_dugme);
            // Dismisses on the close button; any earlier click listener on that button is
            // replaced, because a view holds one.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss(); // Dismiss the dialog when the close button is clicked
                }
            });

            return dialog;
        }


        /**
         * Puts a large ProgressBar in layout_btns3, counting as a child for both create() and
         * later dodajtext indexes.
         */
        public Builder showSpiner() {
            ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            LinearLayout layoutSpinner = dialog.findViewById(R.id.layout_btns3);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            layoutSpinner.addView(spinner, params);
            return this;
        }

        /**
         * Places the view in layout_views and sets that container visible, whatever the layout's
         * default is.
         */
        public Builder addView(View view) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            LinearLayout layout = dialog.findViewById(R.id.layout_views);
            layout.addView(view, params);
            layout.setVisibility(View.VISIBLE);
            return this;
        }

    }
}
