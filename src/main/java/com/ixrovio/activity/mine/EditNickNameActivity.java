/*
 * Lets the user edit their nickname. The field starts with the stored nickname, and a clear button
 * shows only while the field holds text. Saving sends the trimmed name to UserInfoPersenter along
 * with the current head URL. initLayout supplies the layout, initViews binds the views and the
 * text watcher, and viewsEvent routes the three click targets to onClick.
 */
package com.ixrovio.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.pesenter.UserInfoPersenter;
import com.ixrovio.utils.User;

public class EditNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nickName = null;
    private ImageView back;
    private TextView save;
    private ImageView clearEt;
    private UserInfoPersenter persenter;

    @Override
    public int initLayout() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public void initViews() {
        nickName = (EditText) findViewById(R.id.nickName);

        String nick = User.getNickName();
        nickName.setText(nick);
        //光标移到末尾
        nickName.setSelection(nick.length());
        back = (ImageView) findViewById(R.id.back);
        save = (TextView) findViewById(R.id.save);
        clearEt = (ImageView) findViewById(R.id.cleanEt);
        persenter = new UserInfoPersenter(this);

        //初始化
        if (nickName.length() > 0) {
            // The clear button's starting visibility comes from the layout. This line reveals it
            // only when the prefilled nickname is non-empty, because the watcher below reacts only
            // to later edits.
            clearEt.setVisibility(View.VISIBLE);
        }
        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //内容为空时隐藏清除按钮
                if (s.toString().length() > 0) {
                    clearEt.setVisibility(View.VISIBLE);
                } else {
                    clearEt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void viewsEvent() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        clearEt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Trimming makes a name of only spaces count as empty, so it is rejected before
                // any request is made. For example, "  " becomes "" and shows the toast.
                String nickname = nickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The head URL is taken unchanged from User, so only the nickname differs from
                // what is stored. The activity stays open after this call.
                persenter.updateUserInfo(User.getHead_url(), nickname, true);
                break;
            case R.id.cleanEt:
                // Setting empty text runs onTextChanged, which hides the clear button again.
                nickName.setText("");
                break;

        }

    }
}
