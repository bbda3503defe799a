package com.solmera.oa;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solmera.data.repository.UserStatusManager;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.datanalysis.DAShowActivity;
import com.solmera.oa.pdf.MainPDFActivity;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OATagFactory's oa://newWebView in MainActivity -> DAShowActivity, its attachments (AttachmentWebActionActivity), PDFs (MainPDFActivity). */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    /** Host setting: see App.client. */
    @Before
    public void clientOfThisApplication() throws Exception {
        // Runs before each test, so both tests use the client that App.client sets up.
        com.solmera.oa.testutil.App.client();
    }

    private static final String PDF = "https://oa-data.example/uploads/report/operation_2017q2.pdf";

    private DAShowActivity dataPage() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        String page = "https://oa-data.example/v1/mobile/report?id=1&is_phone=1";
        // The page url is URL-encoded so that its own ? and & survive inside the tag.
        OATagFactory.getInstance().deal(main, "oa://newWebView!#FF7B40!#000000!" + URLEncoder.encode(page, "UTF-8"));
        DAShowActivity show = App.open(DAShowActivity.class, App.next(main));
        // The page already has a query, so client_id is added with &, and its value is the session
        // that CookieSpUtil stored.
        assertEquals(page + "&client_id=" + CookieSpUtil.getOaSession(main),
                shadowOf((WebView) show.findViewById(R.id.mWebContent)).getLastLoadedUrl());
        return show;
    }

    private static WebViewClient client(android.app.Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getWebViewClient();
    }

    @Test
    public void newWebViewPageDownloadsAttachmentThenOpensIt() throws Exception {
        DAShowActivity show = dataPage();
        client(show, R.id.mWebContent).shouldOverrideUrlLoading(null, "oa://download?" + URLEncoder.encode(PDF, "UTF-8"));
        File file = new File(UserStatusManager.getDownloadPath(), "附件 - operation_2017q2.pdf");
        // Deleting any earlier copy means the file checked below must come from this click's
        // download.
        file.delete();
        AttachmentWebActionActivity attach = App.open(AttachmentWebActionActivity.class, App.next(show));
        TextView click = (TextView) attach.findViewById(R.id.mTextClick);
        click.performClick();
        Intent open = App.next(attach);
        assertEquals(open.toString(), Intent.ACTION_VIEW, open.getAction());
        assertEquals(file.getAbsolutePath(), open.getData().getPath());
        // ISO-8859-1 turns each byte into one char, so the check compares the file's first four
        // bytes exactly.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        client(show, R.id.mWebContent).shouldOverrideUrlLoading(null, "oa://navigationApplicationMenu");
        assertTrue(show.isFinishing());
    }

    @Test
    public void onlinePdfOpensInTheViewerPage() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        // With these arguments, the click leads to MainPDFActivity, as the next lines check.
        AttachmentWebActionActivity.showClass(main, PDF, "经营简报.pdf", "", true);
        AttachmentWebActionActivity attach = App.open(AttachmentWebActionActivity.class, App.next(main));
        attach.findViewById(R.id.mTextClick).performClick();
        MainPDFActivity pdf = App.open(MainPDFActivity.class, App.next(attach));
        String url = shadowOf((WebView) pdf.findViewById(R.id.view_web)).getLastLoadedUrl();
        String prefix = "file:///android_asset/pdfjs/web/viewer.html?file=";
        assertTrue(url, url.startsWith(prefix));
        // The url after the prefix is the PDF address in Base64, decoded here back to the exact
        // url.
        assertEquals(PDF, new String(Base64.decode(url.substring(prefix.length()), Base64.DEFAULT), "UTF-8"));
        try (InputStream page = pdf.getAssets().open("pdfjs/web/viewer.html")) {
            // The bundled viewer page reads its file parameter, so the value the activity passes
            // reaches pdf.js.
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("param('file')"));
        }
    }
}
