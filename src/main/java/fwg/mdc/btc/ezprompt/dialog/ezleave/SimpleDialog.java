/*
 * A modal, untitled message dialog with one OK button: the constructor inflates R.layout.dialog,
 * shows the given text over a transparent window background and disables cancelling by the back
 * key. Pressing OK posts two tasks to the current activity's UI thread, first cancelling the
 * dialog and then calling the registered listener if one is set.
 */
package fwg.mdc.btc.ezprompt.dialog.ezleave;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyrozo.ActivityUnit;

import fwg.mdc.btc.ezprompt.R;

public class SimpleDialog extends Dialog {
	private Context context;
	String txtShow;
	public SimpleDialog(Context context,String txtShow) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.txtShow = txtShow;
		final TextView text = (TextView)findViewById(R.id.text);
		final Button btnOk = (Button)findViewById(R.id.btn_ok);
		text.setText(txtShow);
	
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both posts run in order on the UI thread, so the dialog is cancelled before the
				// listener runs; the listener is read when its task runs, not at click time.
				ActivityUnit.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						getThis().cancel();
						
					}
				});
				ActivityUnit.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(listener != null){
							listener.onClickOkSimpleDialogListener();
						}
					}
				});
			}
		});
	}
	
	public void setText(final String txt){
		TextView text = (TextView)findViewById(R.id.text);
		// Unlike the constructor, which sets plain text, this renders the string as HTML.
		text.setText(Html.fromHtml(txt));
	}
	public void dissmiss(){
		this.getThis().dismiss();
		
	}
	private SimpleDialog getThis(){
		return this;
	}
	
	public interface OnClickOkSimpleDialogListener{
		public void onClickOkSimpleDialogListener();
	}
	/**
	 * Null until set; register it before OK is pressed to be notified.
	 */
	public OnClickOkSimpleDialogListener listener = null;
	public void setOnClickOkSimpleDialogListener(final OnClickOkSimpleDialogListener listener){
		this.listener = listener;
	}
	
}
