/*
 * Collects a piece of text, a font and a colour for a scrapbook text item and hands the result
 * back through static fields in Share. The font grid is filled from font_array, and picking an
 * entry loads the asset named by its lowercased name plus ".ttf" into the edit box; the colour
 * picker tints the same box. Done, with non-blank text, stores the text, renders it with the box's
 * current colour and typeface into a bitmap via createBitmapFromLayoutWithText, stores that as
 * Share.FONT_TEXT_DRAWABLE and finishes. Share.FONT_FLAG is set true by Done and false by close
 * and back.
 */
package com.ixritra.collagemaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.adapter.FontAdapter;
import com.ixritra.collagemaker.model.FontModel;
import com.ixritra.collagemaker.share.Share;

import java.util.ArrayList;

public class FontScrapActivity extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<FontModel> list = new ArrayList<>();
    private EditText edtText;
    private ImageView imgColor, imgDone, imgClose;
    private LinearLayout lnFontcolor;
    private RecyclerView rcvFont;
    private FontAdapter fontAdapter;
    private Toolbar toolbar_top;

    /**
     * Each name doubles as an asset file name: an item loads font_array[i].toLowerCase() + ".ttf",
     * so "C" loads "c.ttf". The order here is the grid order.
     */
    private String[] font_array = {
            "1", "6",
            "ardina_script", "beyondwonderland", "C", "coventry_garden_nf", "font3", "font6", "font16", "font20",
            "g", "h", "h2", "h3", "h6", "h7", "h8", "h15",
            "h18", "h20", "m", "o", "saman", "variane"
    };


    /**
     * Renders str into the row_bitmap layout and returns its pixels at natural size. bgColor is
     * accepted but not applied.
     */
    public static Bitmap createBitmapFromLayoutWithText(Context context, String str, int textColor, int bgColor, Typeface typeface) {
        View rowView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.row_bitmap, null);
        final TextView tv = rowView
                .findViewById(R.id.tv_custom_text1);
        // Breaks str into 50-character lines. For 120 characters: i = 0 sets chars 0–50, i = 50
        // appends a newline and 50–100, and i = 100 (past 120 − 50 = 70) appends the 20-character
        // tail. Strings shorter than 50 are set whole, and an empty string skips the loop so the
        // TextView keeps its layout text.
        int per_line_length = 50;
        for (int i = 0; i < str.length(); i += per_line_length) {
            if (str.length() >= per_line_length) {
                if (i > (str.length() - per_line_length)) {
                    tv.append("\n");
                    tv.append(str.substring(i, str.length()));
                } else if (i == 0) {
                    tv.setText(str.substring(i, per_line_length));
                } else {
                    tv.append("\n");
                    tv.append(str.substring(i, i + per_line_length));
                }
            } else {
                tv.setText(str);
            }
        }

        tv.setTextColor(textColor);
        tv.setTypeface(typeface);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowView.setLayoutParams(lp);
        // Measuring with UNSPECIFIED lets the view take its natural size, and layout must run
        // before draw so children have positions; the bitmap then matches the measured size
        // exactly.
        rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rowView.layout(0, 0, rowView.getMeasuredWidth(), rowView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(rowView.getMeasuredWidth(), rowView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rowView.draw(canvas);
        return bitmap;
    }

    private void findViews() {
        edtText = findViewById(R.id.et_text);
        toolbar_top = findViewById(R.id.toolbar_top);
        lnFontcolor = findViewById(R.id.ll_font_color);
        imgColor = findViewById(R.id.iv_color);
        imgDone = findViewById(R.id.done);
        imgClose = findViewById(R.id.close);
        rcvFont = findViewById(R.id.rv_font);

    }

    /**
     * Hides the soft keyboard for the window that view is attached to.
     */
    public static void hideKeyBoard(View view, Activity activity) {

        ((InputMethodManager) activity.getSystemService(
                INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    /**
     * Sets up the font grid, keyboard handling, button listeners and the starting state of the
     * edit box. findViews must have run first, since every view field is read here.
     */
    private void initView() {

        GridLayoutManager myLayoutManager = new GridLayoutManager(this, 3);
        rcvFont.setLayoutManager(myLayoutManager);
        // Posted so it runs after the first layout pass, once both views have their heights.
        rcvFont.post(new Runnable() {
            @Override
            public void run() {
                // Gives the grid the screen height left after the top toolbar and colour row, e.g.
                // 1920 − 150 − 200 = 1570 pixels.
                rcvFont.getLayoutParams().height = Share.screenHeight - toolbar_top.getHeight() - lnFontcolor.getHeight();
                rcvFont.requestLayout();
            }
        });
        edtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false leaves the editor's default action handling in place after the
                // keyboard is hidden.
                return false;
            }
        });
        imgColor.setOnClickListener(this);
        imgDone.setOnClickListener(this);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share.FONT_FLAG = false;
                finish();
            }
        });


        // A non-empty Share.FONT_TEXT, which Done sets, raises FONT_REPLACE and starts the box
        // empty. Otherwise the box starts black in the default typeface.
        if (!Share.FONT_TEXT.equals("")) {
            Share.FONT_REPLACE = true;
            edtText.setText("");
        } else {
            edtText.setTextColor(getResources().getColor(R.color.black));
            edtText.setTypeface(Typeface.DEFAULT);
        }

        // list is filled once per activity instance, and adapter positions map one-to-one to
        // font_array indexes, which the click callback relies on when it indexes font_array by
        // position.
        for (int i = 0; i < font_array.length; i++) {
            FontModel fontModel = new FontModel();
            fontModel.setFont_name(font_array[i]);
            list.add(fontModel);
        }

        fontAdapter = new FontAdapter(this, list);
        rcvFont.setAdapter(fontAdapter);
        fontAdapter.setEventListener(new FontAdapter.EventListener() {
            @Override
            public void onDeleteMember(int position) {

            }

            @Override
            public void onItemViewClicked(int position) {
                Share.FONT_EFFECT = font_array[position].toLowerCase();
                // createFromAsset throws if no matching .ttf exists in assets. Share.FONT_EFFECT
                // keeps the lowercased name and Share.FONT_TYPEFACE the loaded typeface.
                Typeface tf = Typeface.createFromAsset(getAssets(), font_array[position].toLowerCase() + ".ttf");
                edtText.setTypeface(tf);
                Share.FONT_TYPEFACE = tf;
            }
        });
    }


    /**
     * True for null, empty, or the literal text "null" in any case, so "NULL" typed by the user
     * counts as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str) || str.toString().equalsIgnoreCase("null");
    }

    public void addBanner() {
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        final View adLayout = findViewById(R.id.layoutViewAdd);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
        ((LinearLayout) adLayout).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("3C61AA36003C407DBAE9DF4532246C29")
                .addTestDevice("79B8E876A8F384F41C9E69420F0BDC81")
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reports that no text was produced and sets flag_return_text on the editor activity
        // to 100. finish() is called before super.onBackPressed(), which finishes the activity as
        // well.
        Share.FONT_FLAG = false;
        SetupeditorScrapActivity.flag_return_text = 100;
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The colour picker opens only when the box holds non-blank text; the trim check rejects
        // whitespace-only input.
        if (v == imgColor) {
            if (!isEmpty(edtText.getText().toString().trim()) && edtText.length() > 0) {
                hideKeyBoard(imgColor, FontScrapActivity.this);
                ColorPickerDialogBuilder.with(this)
                        .setTitle("Choose color")
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                edtText.setTextColor(selectedColor);
                                Share.COLOR = selectedColor;
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                edtText.setTextColor(selectedColor);
                                Share.COLOR = selectedColor;
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            } else {
                Toast.makeText(FontScrapActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
            }
        } else if (v == imgDone) {
            // FONT_FLAG is set before the text check, so it is true even when the toast is shown
            // and the screen stays open.
            Share.FONT_FLAG = true;
            if (!isEmpty(edtText.getText().toString().trim()) && edtText.length() > 0) {


                // FONT_TEXT keeps the untrimmed text, while the bitmap is drawn from the trimmed
                // text with the box's current colour and typeface; 0 is passed for bgColor.
                Share.FONT_TEXT = edtText.getText().toString();
                Bitmap bitmap = createBitmapFromLayoutWithText(getApplicationContext(), edtText.getText().toString().trim(), edtText.getCurrentTextColor(), 0, edtText.getTypeface());
                Share.FONT_TEXT_DRAWABLE = new BitmapDrawable(getResources(), bitmap);
                finish();
            } else {
                Toast.makeText(FontScrapActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_scrap);
        // Both collection calls are only hints to the runtime, made before the views are set up.
        System.gc();
        Runtime.getRuntime().gc();
        // Records this screen's name in Share.ActivityFont. findViews must run before initView,
        // which reads every view it assigns.
        Share.ActivityFont = "FontScrapActivity";
        addBanner();
        findViews();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
