/*
 * Checks that TaskRunnable draws a code image into the matching ImageView of a RecyclerView row. A
 * Barcode renders into the barcode image and a SimpleBarcode of type qr_code renders into the QR
 * image, while the other view keeps no drawable. row builds a FrameLayout holding two ImageViews
 * with the given ids, so findViewById on the holder's itemView reaches them.
 */
package app.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;
import com.torlarel.app.feed.model.Barcode;
import com.torlarel.app.feed.model.SimpleBarcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The two ids differ per card type, so each test passes the pair its layout uses; the
     * ViewHolder is an anonymous subclass because RecyclerView.ViewHolder is abstract.
     */
    private RecyclerView.ViewHolder row(int barcodeId, int qrId) {
        FrameLayout root = new FrameLayout(context);
        ImageView barcode = new ImageView(context);
        barcode.setId(barcodeId);
        ImageView qr = new ImageView(context);
        qr.setId(qrId);
        root.addView(barcode);
        root.addView(qr);
        return new RecyclerView.ViewHolder(root) { };
    }

    @Test
    public void barcodeCardDrawsEanIntoBarcodeImage() {
        RecyclerView.ViewHolder holder = row(R.id.barcodeImage, R.id.qrCodeView);
        // A 13-digit value for the ean_13 format; the remaining constructor fields are left null.
        Barcode barcode = new Barcode("ean_13", "5901234123457", null, null, null, null);
        new TaskRunnable(7, barcode, holder).run();
        assertNotNull(((ImageView) holder.itemView.findViewById(R.id.barcodeImage)).getDrawable());
        // A null drawable on the QR view shows the task drew into only one of the two images.
        assertNull(((ImageView) holder.itemView.findViewById(R.id.qrCodeView)).getDrawable());
    }

    @Test
    public void simpleBarcodeDrawsQrIntoQrImage() {
        RecyclerView.ViewHolder holder = row(R.id.iv_barcode, R.id.iv_qrcode);
        // The type "qr_code" with payload "member-42" selects the QR path; the other fields are
        // null.
        SimpleBarcode code = new SimpleBarcode(null, "qr_code", "member-42", null, null, null, null, null);
        new TaskRunnable(13, code, holder).run();
        assertNotNull(((ImageView) holder.itemView.findViewById(R.id.iv_qrcode)).getDrawable());
        // The barcode view stays empty, so a SimpleBarcode of QR type does not also draw a linear
        // code.
        assertNull(((ImageView) holder.itemView.findViewById(R.id.iv_barcode)).getDrawable());
    }
}
