/*
 * Builds a full-screen translucent dialog from the generic_dialog2 layout and fills it step by
 * step. The builder creates the Dialog once, and chained calls then set the message, append text
 * rows, styled buttons or a spinner to fixed LinearLayout containers, or add arbitrary views. Each
 * click callback receives that same Dialog plus the child position its row had when it was added,
 * so one listener can tell rows apart. create() hides the first container if it is still empty,
 * wires the close button to dismiss, and returns the same Dialog the builder kept changing, so
 * calls made afterwards still alter what is shown.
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

public class CustomAlertDialog3 {

    /**
     * Holds a single Dialog for its whole life; every setter changes that instance and returns
     * this for chaining.
     */
    public static class Builder {
        Context context;
        /**
         * Created in the constructor and handed out by create(); never replaced.
         */
        Dialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
            // The no-title request has to come before setContentView, since Android rejects window
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.generic_dialog2);
        }

        public Builder setCancelable(boolean state) {
            dialog.setCancelable(state);
            return this;
        }

        /**
         * Overrides whatever colour and face the layout gives the text view with black and the
         * montserrat light font.
         */
        public Builder setMessage(String message) {
            ((TextView) dialog.findViewById(R.id.text)).setText(message);
            ((TextView) dialog.findViewById(R.id.text)).setTextColor(Color.BLACK);
            // The font is loaded from assets again on every call rather than cached.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            ((TextView) dialog.findViewById(R.id.text)).setTypeface(font);
            return this;
        }


        /**
         * Appends a plain text row to layout_btns3 and keeps any spans in the Spanned text. The
         * row's index is the container's child count before adding, so after two earlier rows it
         * is 2. showSpiner also adds to this container, so a spinner added first shifts every
         * later index up by one.
         */
        public Builder dodajtext(Spanned text, DialogInterface.OnClickListener onClickListener) {
            LinearLayout layout = dialog.findViewById(R.id.layout_btns3);

            // Captured as final so the click handler below reports the position this row had when
            // it was added.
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
                    // Passes the dialog, not the builder, and nothing here dismisses it, so the
                    // listener must close the dialog itself if that is wanted.
                    onClickListener.onClick(dialog, index);

                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixel values, so their on-screen size changes with
            // screen density.
            params.setMargins(5, 5, 5, 5);
            layout.addView(button, params);
            return this;
        }

        /**
         * Works like dodajtext, but takes a plain String and adds to layout_btns4. Indexes count
         * only this container's children, so they overlap with other containers: the first row in
         * each one gets 0.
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
         * Adds a real Button with the button_background drawable to layout_btns5, in bold at size
         * 15, and indexes it per container as above.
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
            // Reuses the montserrat face set just above and only adds bold, so the custom font is
            // kept.
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
            button.setTextSize(15);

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
         * Adds a non-bold Button to layout_btns6, taking its black from the R.color.black resource
         * rather than Color.BLACK.
         */
        public Builder dodajtext4(String text, DialogInterface.OnClickListener onClickListener) {
            LinearLayout layout = dialog.findViewById(R.id.layout_btns6);

            final int index = layout.getChildCount();

            if(index>=2)
            {
                layout = dialog.findViewById(R.id.layout_btns6);
            }
            Button button = new Button(context);
            button.setText(text);
            button.setPadding(20,10,20,10);
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(iconFont);
            button.setTextColor(context.getResources().getColor(R.color.black));
            button.setBackgroundResource (R.drawable.button_background);
            button.setTextSize(15);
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
         * Adds a non-bold Button at size 16 to layout_btns7; otherwise it matches dodajtext4.
         */
        public Builder dodajtext5(String text, DialogInterface.OnClickListener onClickListener) {
            LinearLayout layout = dialog.findViewById(R.id.layout_btns7);

            final int index = layout.getChildCount();

            if(index>=2)
            {
                layout = dialog.findViewById(R.id.layout_btns7);
            }
            Button button = new Button(context);
            button.setText(text);
            button.setPadding(20,10,20,10);
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserratlight.ttf");
            button.setTypeface(iconFont);
            button.setTextColor(context.getResources().getColor(R.color.black));
            button.setBackgroundResource (R.drawable.button_background);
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
         * Only layout_btns3 is hidden when it is empty; layout_btns4 to layout_btns7 keep whatever
         * visibility the layout gives them.
         */
        public Dialog create() {
            LinearLayout layout = dialog.findViewById(R.id.layout_btns3);
            if (layout.getChildCount() == 0) {
                layout.setVisibility(View.GONE);
            }

            // Add a click listener to the close button
            Button closeButton = dialog.findViewById(R.id.x_dugme);
            // A view keeps only one click listener, so this replaces any action set earlier
            // through setCloseButtonClickListener. To keep a custom action, call that method after
            // create().
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss(); // Dismiss the dialog when the close button is clicked
                }
            });

            return dialog;
        }

        /**
         * Runs the caller's listener first and then dismisses; it returns void, so it cannot be
         * chained.
         */
        public void setCloseButtonClickListener(View.OnClickListener listener) {
            Button closeButton = dialog.findViewById(R.id.x_dugme);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dialog.dismiss(); // Dismiss the dialog when the close button is clicked
                }
            });
        }
        /**
         * Adds a large ProgressBar to layout_btns3. That also counts as a child, which stops
         * create() from hiding the container and shifts dodajtext indexes.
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
         * Adds the view to layout_views and forces that container visible, so it shows even if the
         * layout starts it hidden.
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
