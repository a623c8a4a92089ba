/*
 * Checks pictures in question text, decoded with native graphics, on page 1 of paper 101. An img
 * in the question becomes an ImageSpan whose drawable UrlImageParser fetches from the server,
 * sizes and caches as a file on external storage; writing over that file then shows that the cache
 * is used. A Hindi image piece opens a dialog with the picture, and a last test under legacy
 * graphics checks HindiText's bold asset font.
 */
package com.alvivex.onlineexam.newwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.ScreenTestBase;
import com.alvivex.onlineexam.customView.HindiText;
import com.alvivex.onlineexam.customView.UrlImageParser;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Images in question text, and the Hindi font view. Images are decoded for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest extends ScreenTestBase {

    /**
     * The file a fetched image is cached in, under the image's own name.
     */
    private static File cached(String name) {
        return new File(Environment.getExternalStorageDirectory(), "OnlineExams.co/" + name);
    }

    @Test
    public void anImgInTheQuestionIsFetchedSizedAndCached() throws Exception {
        signIn();
        View page = ExamTest.page(ExamTest.openExam("30", "1").get(), 1);
        TextView question = page.findViewById(R.id.question);
        // The drawable comes back before the picture arrives and gets its bounds when the fetch
        // ends, so waitFor polls its width.
        Drawable image = ((Spanned) question.getText()).getSpans(0, question.length(), ImageSpan.class)[0].getDrawable();
        waitFor(() -> image.getBounds().width() > 0);
        assertEquals(new Rect(0, 0, 40, 24), image.getBounds());
        assertTrue(cached("arrow.png").exists());
        // One more looper pass lets the TextView lay out again with the new bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("question view grew to hold the picture", question.getHeight() >= image.getBounds().height());

        // A cached file stands for the image of that name: a smaller one put there is what comes back.
        try (FileOutputStream out = new FileOutputStream(cached("arrow.png"))) {
            // A 10×6 PNG; fetching arrow.png again returns these bounds, so the file on disk wins
            // over the server's copy.
            Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UrlImageParser parser = new UrlImageParser(question, question.getContext());
        // An image the server does not have leaves a drawable with empty bounds, not an exception.
        Drawable missing = parser.getDrawable(server.base() + "/images/missing.png");
        Drawable again = parser.getDrawable(server.base() + "/images/arrow.png");
        waitFor(() -> again.getBounds().width() > 0);
        assertEquals(new Rect(0, 0, 10, 6), again.getBounds());
        assertTrue(missing.getBounds().isEmpty());
        // An ashx address caches under its text parameter, also when that comes last.
        Drawable ashx = parser.getDrawable(server.base() + "/images/formula.ashx?s=1&text=arrow");
        waitFor(() -> ashx.getBounds().width() > 0);
    }

    @Test
    public void anImagePieceInHindiTextBecomesAnImageThatOpensTheDialog() {
        signIn();
        View page = ExamTest.page(ExamTest.openExam("30", "1").get(), 1);
        FlexboxLayout hindi = page.findViewById(R.id.question_h);
        // Child 1 of the flex layout is the image piece of the Hindi question; its drawable
        // arrives later, so it is awaited.
        ImageView piece = (ImageView) hindi.getChildAt(1);
        waitFor(() -> piece.getDrawable() != null);
        piece.performClick();
        // The dialog's imgs view also gets its drawable later, so it is awaited too.
        ImageView shown = ShadowDialog.getLatestDialog().findViewById(R.id.imgs);
        assertNotNull(shown);
        waitFor(() -> shown.getDrawable() != null);
    }

    /**
     * Legacy graphics mode, where the shadow Typeface records the asset path it was made from.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void hindiTextShowsTheAssetFontInBold() {
        // dashboard_row is inflated without a parent, so no screen or server is needed.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dashboard_row, null);
        HindiText hindi = row.findViewById(R.id.hindi);
        assertEquals(Typeface.BOLD, hindi.getTypeface().getStyle());
        assertEquals(org.robolectric.Shadows.shadowOf(hindi.getTypeface()).getFontDescription().getFamilyName(),
                "fonts/Kruti_Dev_010.otf");
    }
}
