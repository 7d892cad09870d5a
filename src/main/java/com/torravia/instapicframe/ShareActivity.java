/*
 * Shows an image received as the intent's data Uri and lets the user lay text and sticker bitmaps
 * over it as ClipArt views in mFrameLayout. It then captures the layout, saves it as a JPEG and
 * opens PhotoShare with that file. Buttons go through shreStkrTxtClick by numeric tag: text comes
 * back from TextActivity through onActivityResult and getText, stickers through stickerOnClick,
 * and sharing runs save, shareImageToShareKit and saveImage in turn. getImage loads the source
 * bitmap and then deletes the source file's entry, and any touch on the layout or click on a clip
 * calls disableall. An interstitial ad loads during sharing and shows when PhotoShare returns, and
 * the bitmaps are recycled in onDestroy.
 */
package com.torravia.instapicframe;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torravia.multitouch.ClipArt;
import com.torravia.sharekit.PhotoShare;
import com.torravia.watermark.StickerFragment;
import com.torravia.watermark.TextActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShareActivity extends Activity implements StickerFragment.StickerGridClickListner, View.OnTouchListener {

    /**
     * Screen size in pixels from the display metrics; AddBitmapOnFramelayout passes it to each
     * ClipArt on API 17 and later.
     */
    private int mHeight;
    private int mWidth;
    /**
     * shreStkrTxtClick parses each button's tag as an int and matches it against these values, so
     * the view tags must be these numbers as strings.
     */
    private final int ADD_TEXT = 600;
    private final int ADD_STICKER = 601;
    private final int SHARE_FRAME = 602;
    private final String INTENT_FINAL_IMAGE_URI = "final_img_path";
    /**
     * Request code used to show the interstitial when PhotoShare returns.
     */
    private final int REQUEST_FULL_SCREEN_ADD_FROM_SHAREKIT = 30;
    private TextView mAddTextView;
    private TextView mStickerTextView;
    private TextView mShareTextView;
    private TextView mTopTextView;
    private String mImagePath;
    private ImageView mImageView;
    private FrameLayout mFrameLayout;
    private final int REQUEST_FOR_TEXT = 1;
    private final int BASELINE_HEIGHT = 600;
    private AdRequest mAdRequest1;
    private InterstitialAd mInterstitial1;
    private String ADMOB_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private String FOLDER_NAME = "Photo Editor";
    private String TEMP_FOLDER_NAME = "PhotoEditortemp";

    private int mCurrentApiVersion;
    /**
     * The layout's drawing cache captured by save; callGc drops it after the JPEG is written.
     */
    private Bitmap mFinalBitmap = null;
    private Bitmap mBitmap = null;
    /**
     * Holds only the latest text bitmap, since textAsBitmap overwrites it on each call; onDestroy
     * recycles it.
     */
    private Bitmap mTextImage = null;

    private DisplayMetrics mDisplayMetrics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mImageView = (ImageView) findViewById(R.id.frameImageview);
        mFrameLayout = (FrameLayout) findViewById(R.id.finalImageLayout);
        mCurrentApiVersion = android.os.Build.VERSION.SDK_INT;
        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mHeight = mDisplayMetrics.heightPixels;
        mWidth = mDisplayMetrics.widthPixels;
        mFrameLayout.setOnTouchListener(this);

        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/roboto_light.ttf");
        mAddTextView = (TextView) findViewById(R.id.text_txt_btn);
        mStickerTextView = (TextView) findViewById(R.id.text_stickertxt);
        mShareTextView = (TextView) findViewById(R.id.text_sharetxt);
        mTopTextView = (TextView) findViewById(R.id.txt_sharestikerpic);

        mAddTextView.setTypeface(type);
        mStickerTextView.setTypeface(type);
        mShareTextView.setTypeface(type);
        mTopTextView.setTypeface(type);

        mInterstitial1 = new InterstitialAd(this);
        mInterstitial1.setAdUnitId(ADMOB_INTERSTITIAL_ID);
        mAdRequest1 = new AdRequest.Builder().build();
        getImage();
        if(mBitmap!=null){
            mImageView.setImageBitmap(mBitmap);
        }

    }

    public void shreStkrTxtClick(View v){

        // A tag that is not a number throws NumberFormatException here.
        switch (Integer.parseInt(v.getTag().toString())) {
            case ADD_TEXT:
            {
                disableall();

                Intent first_intent = new Intent(getApplicationContext(), TextActivity.class);
                startActivityForResult(first_intent, REQUEST_FOR_TEXT);
            }
            break;
            case ADD_STICKER:
            {
                disableall();
                StickerFragment temp = new StickerFragment();
                temp.setOnStickerGridClickListner(this);
                // replace keeps at most one sticker fragment in the holder.
                getFragmentManager().beginTransaction().replace(R.id.frames_stickerFragmentHolder,temp, "stickerFragment").commit();
            }
            break;
            case SHARE_FRAME:{
                disableall();
                // After save, SHARE_FRAME falls through into default, which does nothing.
                save();
            }
            default:
                break;
        }

    }

    private void save()
    {
        // The drawing cache captures the layout with its overlays at view size. A null cache makes
        // compress throw NullPointerException in saveImage, and that handler deletes the file.
        mFrameLayout.setDrawingCacheEnabled(true);
        mFinalBitmap = mFrameLayout.getDrawingCache();
        shareImageToShareKit();

    }
    private void shareImageToShareKit() {
        // The ad starts loading before the save, so that onActivityResult can show it once
        // PhotoShare returns.
        mInterstitial1.loadAd(mAdRequest1);
        String tempImagePath = saveImage(FOLDER_NAME, 100, mFinalBitmap);
        File file = new File(tempImagePath);
        // saveImage returns the path even when the write fails, so file existence is the success
        // test.
        if(file.exists()){
            Uri shareImageUri = Uri.fromFile(file);
            Intent intent = new Intent(getApplicationContext(), PhotoShare.class);
            intent.setData(shareImageUri);
            startActivityForResult(intent, REQUEST_FULL_SCREEN_ADD_FROM_SHAREKIT);
        } else {
            Toast.makeText(getApplicationContext(), "Could not save the picture", Toast.LENGTH_SHORT).show();
        }

        System.gc();
    }

    /**
     * Writes myImage as a JPEG named "Photoeditor" plus the current milliseconds under foldername
     * on external storage. The path is set before writing, so it is returned even when the write
     * fails; a failed write leaves no file, and the caller must check the file.
     */
    private String saveImage(String foldername, int quality, Bitmap myImage)
    {
        FileOutputStream fos;
        String path = null;
        String extStorageDirectory = Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator;
        File myFile = new File(extStorageDirectory);
        if (!myFile.exists()) {
            myFile.mkdirs();
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            // Each name carries the current milliseconds, so collisions are unlikely; if the file
            // already exists, it is deleted and recreated so that the write starts empty.
            String fileName = "Photoeditor" + System.currentTimeMillis();
            path = extStorageDirectory + fileName + ".jpg";
            myFile = new File(path);

            if (!myFile.exists()) {
                try {
                    myFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                myFile.delete();
                try {
                    myFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fos = new FileOutputStream(myFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // A false return from compress becomes an IOException; the outer catch then
                // deletes the file.
                if (!myImage.compress(Bitmap.CompressFormat.JPEG, quality, bos)) {
                    throw new IOException("The JPEG was not written");
                }
                bos.flush();
            } catch (NullPointerException e) {
                // No capture to write: the empty file goes, so nothing is shared.
                myFile.delete();
            } finally {
                // If close throws, the exception reaches the outer IOException catch.
                bos.close();
            }

            // let the media scanner index the saved image
            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileContentUri = Uri.fromFile(myFile);
            mediaScannerIntent.setData(fileContentUri);
            sendBroadcast(mediaScannerIntent);
            // Releases the capture so that the next save takes a new drawing cache.
            callGc();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // A failed write leaves no partial file to share.
            myFile.delete();
        }

        return path;

    }

    /**
     * Acts only when a capture is held; it drops the reference and destroys the layout's drawing
     * cache, which is where the capture came from.
     */
    private void callGc()
    {
        if (mFinalBitmap != null)
        {
            mFinalBitmap = null;
            mFrameLayout.clearDisappearingChildren();
            mFrameLayout.destroyDrawingCache();
            System.gc();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text is added only on RESULT_OK; when PhotoShare returns, the ad shows only if it has
        // finished loading.
        if(requestCode==REQUEST_FOR_TEXT){
            if(resultCode == Activity.RESULT_OK){
                getText(data);
            }
        }
        else if (requestCode == REQUEST_FULL_SCREEN_ADD_FROM_SHAREKIT){
            if(mInterstitial1.isLoaded()){
                mInterstitial1.show();
            }

        }
    }

    /**
     * Sizes the bitmap to the text. The baseline is -ascent, so glyph tops sit at y 0: with an
     * ascent of -28 and a descent of 7, the baseline is 28 and the height is (int)35.5 = 35. Empty
     * text measures 0 wide and gives null, which AddBitmapOnFramelayout ignores.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor,Typeface textStyle) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(textStyle);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        if (width == 0)
        {
            return null;
        }
        else
        {
            mTextImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mTextImage);
            canvas.drawText(text, 0, baseline, paint);
            return mTextImage;
        }
    }

    /**
     * The typeface extra is an asset path, and Typeface.DEFAULT is used when it is missing. A
     * missing size reads as 0. A colour of 0, whether missing or transparent black, becomes opaque
     * black.
     */
    private void getText(Intent data) {
        String text = null;
        Typeface tf = null;
        float textsize = 0;
        int color = 0;
        if (data != null) {
            text = data.getExtras().getString("text");
            if (data.getExtras().getString("typeface") == null) {
                tf = Typeface.DEFAULT;
            } else {
                tf = Typeface.createFromAsset(getAssets(), data.getExtras().getString("typeface"));
            }
            textsize = data.getExtras().getFloat("textsize");
            color = data.getExtras().getInt("textcolor");
            if (color == 0) {
                color = Color.BLACK;
            }
        }
        AddBitmapOnFramelayout(this,textAsBitmap(text, textsize, color,tf));

    }
    /**
     * A null bitmap adds nothing. From API 17 on, the stored metrics give the size; older versions
     * call getRawWidth and getRawHeight by reflection. If reflection fails, width and height stay
     * 0 and the ClipArt is still added.
     */
    public void AddBitmapOnFramelayout(Context mContext, Bitmap bmp){
        if(bmp!=null)
        {
            int height = 0;
            int width = 0;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    width = mWidth;
                    height = mHeight;
                } else {
                    Display display = getWindowManager().getDefaultDisplay();
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    try {
                        width = (Integer) mGetRawW.invoke(display);
                        height = (Integer) mGetRawH.invoke(display);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            final ClipArt ca = new ClipArt(mContext, bmp,width,height);
            mFrameLayout.addView(ca);
            ca.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    disableall();
                }
            });
        }
    }

    /**
     * Calls disableAll on each ClipArt child and skips every other child.
     */
    public void disableall() {
        for(int i = 0; i < mFrameLayout.getChildCount(); i++){
            if(mFrameLayout.getChildAt(i) instanceof ClipArt)
                ((ClipArt) mFrameLayout.getChildAt(i)).disableAll();
        }
    }

    /**
     * Loads the full bitmap from the intent's data Uri. If that Uri's path names an existing file,
     * it is removed, through MediaStore from API 11 on and directly before that. Any exception is
     * swallowed, which leaves mBitmap null and the image view empty.
     */
    private void getImage(){

        Uri getimage_uri;
        try {
            Intent intent = getIntent();
            getimage_uri = intent.getData();
            if (getimage_uri != null) {
                mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), getimage_uri);
                if (mBitmap == null) {
                    Toast.makeText(getApplicationContext(), "in sufficient Memory", Toast.LENGTH_SHORT).show();
                }

                File file = new File(getimage_uri.getPath());
                if (file.exists())
                {
                    if (mCurrentApiVersion >= Build.VERSION_CODES.HONEYCOMB)
                    {
                        deleteFileFromMediaStore(getApplicationContext().getContentResolver(), file);
                    }
                    else
                    {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Deletes the MediaStore rows whose DATA column equals the file's canonical path, falling back
     * to the absolute path when canonicalisation fails. If nothing matched and the absolute path
     * differs, as it can through symbolic links, it tries again with the absolute path.
     */
    private void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {absolutePath});
            }
        }
    }

    @Override
    public void stickerOnClick(int resourceId) {
        // The sticker resource is decoded at full size; a failed decode gives null, and nothing is
        // added.
        AddBitmapOnFramelayout(this, BitmapFactory.decodeResource(getResources(), resourceId));

    }

    @Override
    public void stickerOnCancel() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch so the layout receives the whole gesture, and each
        // event in it calls disableall.
        disableall();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Recycles each bitmap that is still live; mFinalBitmap is normally already null after
        // callGc.
        if(null != mBitmap && !mBitmap.isRecycled())
        {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
        if( null != mFinalBitmap && !mFinalBitmap.isRecycled())
        {
            mFinalBitmap.recycle();
            mFinalBitmap = null;
            System.gc();
        }
        if(null != mTextImage && !mTextImage.isRecycled())
        {
            mTextImage.recycle();
            mTextImage = null;
            System.gc();
        }
        super.onDestroy();
    }
}
