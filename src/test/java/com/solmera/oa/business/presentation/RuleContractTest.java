package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.solmera.oa.AttachmentWebActionActivity;
import com.solmera.oa.R;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solmera.oa.business.presentation.SuggestTest.follow;
import static com.solmera.oa.business.presentation.SuggestTest.link;
import static com.solmera.oa.business.presentation.SuggestTest.page;
import static com.solmera.oa.business.presentation.SuggestTest.web;
import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static com.solmera.oa.business.presentation.auction.AuctionTest.row;
import static com.solmera.oa.business.presentation.auction.AuctionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RU1-RU2 rules (制度) and C1-C3 contracts (合同) from the 应用 tab's first grid. */
@RunWith(RobolectricTestRunner.class)
public class RuleContractTest {

    static RuleActivity rules() throws Exception {
        RuleActivity a = App.open(RuleActivity.class, grid(R.id.mGridSection1, R.string.business_title_1_5));
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.mExpandListView);
        // The tests read both groups right after this, so the wait is for exactly the two groups
        // they rely on, not merely a non-empty list.
        Backend.await(() -> lv.getExpandableListAdapter().getGroupCount() == 2);
        return a;
    }

    static Intent clickRule(RuleActivity a, int group, int child) throws Exception {
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.mExpandListView);
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        // getChildView with a null convertView inflates and binds a fresh row, so the click
        // reaches the listener the adapter put on mTextContent without the list laying out any
        // children.
        ad.getChildView(group, child, false, null, lv).findViewById(R.id.mTextContent).performClick();
        return App.next(a);
    }

    @Test
    public void rulesByDepartment() throws Exception {
        ExpandableListAdapter ad = ((ExpandableListView) rules().findViewById(R.id.mExpandListView)).getExpandableListAdapter();
        // Group 0 holds two rules and group 1 holds one; the next test relies on group 0 having an
        // attachment rule at child 0 and an inline rule at child 1.
        assertEquals(2, ad.getChildrenCount(0));
        assertEquals(1, ad.getChildrenCount(1));
    }

    @Test
    public void readARuleInlineOrItsAttachment() throws Exception {
        RuleActivity a = rules();
        // Child 1 of the first group is an inline rule, so its tap opens the detail screen, which
        // renders the rule's body into mWebView with loadDataWithBaseURL.
        RuleDeTailActivity d = App.open(RuleDeTailActivity.class, clickRule(a, 0, 1));
        assertEquals("考勤管理制度", text(d.getWindow().getDecorView(), R.id.mTextTitle));
        assertTrue(shadowOf((WebView) d.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("迟到"));
        // Child 0 is an attachment rule: the same tap starts the attachment viewer instead, with
        // the file's name as an extra.
        Intent file = clickRule(a, 0, 0);
        assertEquals(AttachmentWebActionActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("员工请假规定.pdf", file.getStringExtra("fileName"));
    }

    static ContractActivity contracts() throws Exception {
        return App.open(ContractActivity.class, grid(R.id.mGridSection1, R.string.business_title_1_6));
    }

    @Test
    public void contractsByDepartment() throws Exception {
        ContractActivity a = contracts();
        String html = page(web(a));
        assertTrue(html.contains("研发中心"));
        ContractDetailListActivity list = App.open(ContractDetailListActivity.class, follow(a, web(a), link(html, "oa://openJustice")));
        assertTrue(page(web(list)).contains("服务器托管服务合同"));
    }

    @Test
    public void searchContracts() throws Exception {
        ContractActivity a = contracts();
        a.findViewById(R.id.mLayoutRight).performClick();
        ContractSearchActivity s = App.open(ContractSearchActivity.class, App.next(a));
        ((EditText) s.findViewById(R.id.mEditSearch)).setText("美术");
        // Tapping mTextOption runs the search for the text set above; the first result row must be
        // the contract matching that keyword.
        s.findViewById(R.id.mTextOption).performClick();
        assertEquals("美术外包合同", text(row(s.getWindow().getDecorView(), 0), R.id.mTextTitle));
    }

    @Test
    public void contractDetailAndAttachment() throws Exception {
        ContractActivity a = contracts();
        ContractDetailListActivity list = App.open(ContractDetailListActivity.class, follow(a, web(a), link(page(web(a)), "oa://openJustice")));
        // The three-argument link picks the openJustice link whose target also contains the
        // contract number, rather than whichever link with that prefix comes first.
        ContractDetailActivity d = App.open(ContractDetailActivity.class, follow(list, web(list), link(page(web(list)), "oa://openJustice", "HT2017001")));
        Intent file = follow(d, web(d), link(page(web(d)), "oa://download"));
        assertEquals("托管合同.pdf", file.getStringExtra("fileName"));
    }
}
