/*
 * Dialog activity that shows the shared order comment held by TextUtil and edits it when allowed.
 * The comment is read-only unless the "editmode" extra is true and the user is neither distributor
 * nor supervisor; supervisors can always edit. Save writes the edited text back to TextUtil and
 * closes, while cancel closes without changes. Any failure during setup or a click is logged and
 * shown as a toast instead of crashing.
 */
package order.pages;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoria.library.AppendLog;

import net.teltator.Utils.TextUtil;
import net.teltator.Utils.VisionUtil;

import vision.application.MyActivityDialog;
import vision.pocketpconline.R;

public class OrderNewCommentDialog extends MyActivityDialog implements View.OnClickListener {
    private long orderNum;
    private TextView txtProductOrderCommentTxt;

    private EditText txtProductOrderComment;
    private boolean editmode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.order_new_comment_dialog);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            //Perform lock for android 8
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Missing extras make the next line throw; the catch below logs the error and shows it
            // as a toast.
            Bundle bundle = getIntent().getExtras();
            orderNum = bundle.getLong("OrderNum");
            editmode = bundle.getBoolean("editmode");

            txtProductOrderComment = (EditText) findViewById(R.id.txtProductOrderComment);
            txtProductOrderCommentTxt = (TextView) findViewById(R.id.txtProductOrderCommentTxt);
            Button cmdSaveComment = (Button) findViewById(R.id.cmdSaveComment);
            Button cmdCancelComment = (Button) findViewById(R.id.cmdCancelComment);

            // Read-only mode hides the editor, shows the plain text and disables save. Example:
            // editmode true for an ordinary user skips this branch and wires save; editmode false
            // always enters it.
            if (!editmode || VisionUtil.isCouldDistributer(this) || VisionUtil.isSuperVisor()) {
                txtProductOrderComment.setVisibility(View.GONE);
                txtProductOrderCommentTxt.setVisibility(View.VISIBLE);
                cmdSaveComment.setOnClickListener(null);
                cmdSaveComment.setOnClickListener(null);
                cmdSaveComment.setEnabled(false);
            }else{
                cmdSaveComment.setOnClickListener(this);
            }

            // Supervisors get the editor and an enabled save button even when the branch above
            // made the dialog read-only.
            if(VisionUtil.isSuperVisor()){
                txtProductOrderComment.setVisibility(View.VISIBLE);
                txtProductOrderCommentTxt.setVisibility(View.GONE);
                cmdSaveComment.setOnClickListener(this);
                cmdSaveComment.setEnabled(true);
            }

            cmdCancelComment.setOnClickListener(this);

            // Both widgets get the same comment, so whichever one is visible shows the current
            // text.
            txtProductOrderComment.setText(TextUtil.getComment());
            txtProductOrderCommentTxt.setText(TextUtil.getComment());
        }
        catch (Exception e){
            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cmdSaveComment:
                    // Only the editor's text is saved, then the dialog closes without setting a
                    // result.
                    TextUtil.setComment(txtProductOrderComment.getText().toString());
                    finish();
                    break;
                case R.id.cmdCancelComment:
                    finish();
                    break;
            }
        }
        catch (Exception e){
            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
