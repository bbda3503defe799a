/*
 * Sends user feedback, a title and a body taken from two text fields, through a presenter when the
 * commit button is tapped. On success it shows a confirmation toast and closes; on failure it
 * shows the returned message. The presenter built in onCreate is not kept. mPresenter arrives
 * through setVersionPresenter, and taps are ignored while it is null.
 */
package com.solmera.oa.mine.presentation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.mine.contract.FeedbackContract;
import com.solmera.oa.mine.presenter.FeedbackPresenter;

public class HelpAndSuggestActivity extends KnBaseActivity implements FeedbackContract.View {
    private EditText mEditTitle;
    private EditText mEditContent;
    private FeedbackContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_suggest);
        setTitle(getStrings(R.string.title_help_suggest));

        new FeedbackPresenter(this);
        initView();
    }

    Button mBtnCommit;
    private void initView() {
        mEditTitle = (EditText) findViewById(R.id.mEditTitle);
        mEditContent = (EditText) findViewById(R.id.mEditContent);
        mBtnCommit = (Button) findViewById(R.id.mBtnCommit);

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    // The text is passed as typed, including empty strings; no length or emptiness
                    // check happens here.
                    String title = mEditTitle.getText().toString();
                    String content = mEditContent.getText().toString();
                    mPresenter.feedback(title, content);
                }
            }
        });
    }

    @Override
    public void setVersionPresenter(FeedbackContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void processComplete(DataResult data) {
        showToast(getStrings(R.string.feedback_success));
        // finish runs right after the toast, so the screen closes on the first successful submit.
        finish();
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }
}
