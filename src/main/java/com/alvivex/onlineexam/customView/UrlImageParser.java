package com.alvivex.onlineexam.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Html.ImageGetter that returns an empty placeholder at once and fills it in when the download
 * finishes. It caches each image as a file under "/OnlineExams.co" on external storage.
 */
public class UrlImageParser implements Html.ImageGetter {
    Context c;
    View container;

    /***
     * Construct the URLImageParser which will execute AsyncTask and refresh
     * the container
     */
    public UrlImageParser(View t, Context c) {
        this.c = c;
        this.container = t;
    }

    /**
     * Called once per img tag. It must not block, so the fetch runs on an AsyncTask and the caller
     * gets a placeholder with zero bounds.
     */
    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();

        ImageGetterAsyncTask asyncTask =
                new ImageGetterAsyncTask(urlDrawable);
        asyncTask.execute(source);
        // return reference to URLDrawable which will asynchronously load the image specified in the src tag
        return urlDrawable;
    }

    /**
     * Background task to process the image location and load the image
     */
    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        UrlDrawable urlDrawable;

        public ImageGetterAsyncTask(UrlDrawable d) {
            this.urlDrawable = d;
        }

        /**
         * get the image from the source code (imgUrl)
         */
        @Override
        protected Drawable doInBackground(String... params) {
            String source = params[0].trim();
            return fetchDrawable(source);
        }

        /**
         * On a null result the placeholder keeps zero bounds and draws nothing.
         */
        @Override
        protected void onPostExecute(Drawable result) {
            if (result == null) {
                return;
            }
            // set the correct bounds according to the result from HTTP call
            urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0
                    + result.getIntrinsicHeight());

            // change the reference of the current drawable to the result from the HTTP call
            urlDrawable.drawable = result;

            // a text container lays its text out again so that its line makes room for the image;
            // any other container (the FlexboxLayouts of the Hindi options) is only redrawn
            if (container instanceof TextView) ((TextView) container).setText(((TextView) container).getText());
            else container.invalidate();
        }

        /***
         * Get the Drawable from URL
         */
        public Drawable fetchDrawable(String urlString) {
            // Any failure, including a name rejected by cacheFile, is caught and yields null.
            try {
                InputStream is;
                Drawable drawable;
                File file;
                if (urlString.contains("ashx")) {
                    is = fetch(urlString);
                    // The group stops at the next '&' or at the end. "x.ashx?text=ab c&s=1" and
                    // "x.ashx?s=1&text=ab c" give cache name "ab c.png". With several matches the
                    // last wins.
                    Pattern regex = Pattern.compile("text=([^&]*)");
                    Matcher matcher = regex.matcher(urlString);
                    file = null;
                    while (matcher.find()) {
                        System.out.println("GGGGGGG " + matcher.group(1));
                        file = cacheFile(matcher.group(1) + ".png");
                    }
                } else {
                    is = fetch(urlString + "?h=55");
                    file = cacheFile(urlString.substring(urlString.lastIndexOf('/') + 1));
                }
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());
                    drawable = new BitmapDrawable(c.getResources(), myBitmap);
                    drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
                } else {
                    System.out.println("KKKKKKKK" + urlString);
                    drawable = Drawable.createFromStream(is, "src");
                    drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
                    String fName = "";
                    if (urlString.contains("ashx")) {
                        Pattern regex = Pattern.compile("text=([^&]*)");
                        Matcher matcher = regex.matcher(urlString);
                        while (matcher.find()) {
                            System.out.println("GGGGGGG " + matcher.group(1));
                            fName = matcher.group(1) + ".png";
                        }
                    } else {
                        fName = urlString.substring(urlString.lastIndexOf('/') + 1);
                    }
                    // A drawable that is not a BitmapDrawable throws on the cast before any file
                    // is written. The outer catch then returns null.
                    createDirectoryAndSaveFile(drawable, fName);
                }
                return drawable;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private InputStream fetch(String urlString) throws MalformedURLException, IOException {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Spaces are the only characters encoded here.
            HttpGet request = new HttpGet(urlString.replace(" ","%20"));
            HttpResponse response = httpClient.execute(request);
            return response.getEntity().getContent();
        }
    }

    /**
     * Wrapper handed out before the image exists. It draws nothing until onPostExecute sets
     * drawable.
     */
    public class UrlDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // draw the loaded drawable once it has been set
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Rejects any name whose canonical path leaves the cache directory, e.g. "../a.png", with
     * IOException.
     */
    private File cacheFile(String fName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + "/OnlineExams.co");
        File file = new File(dir, fName);
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fName);
        }
        return file;
    }

    private void createDirectoryAndSaveFile(Drawable drawable, String fName) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (!new File(Environment.getExternalStorageDirectory() + "/OnlineExams.co").exists())
            new File(Environment.getExternalStorageDirectory() + "/OnlineExams.co").mkdirs();
        try {
            File file = cacheFile(fName);
            // An existing file is removed first so the new bitmap replaces it whole.
            if (file.exists()) file.delete();
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
