/*
 * Simulates a chat: each non-empty send appends the user's text as a bubble and then one canned
 * reply bubble, all stacked in a LinearLayout inside a ScrollView. Replies come from a fixed cycle
 * of eight, with messageType as the cursor. The introductory text is cleared on the first send,
 * tracked by IsFirstTime, and no network is involved.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class chatActivity extends Activity {
	EditText ChatMessage;
	ImageButton SendBtn;
	LinearLayout Allchats;
	ScrollView scrolly;
	/**
	 * Cursor into the eight replies, kept in 0..7: cases 0 to 6 increment it and case 7 resets it
	 * to 0, so the default branch is not reached.
	 */
	int messageType=0;
	boolean IsFirstTime=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatwindow);
		
		//initialize views
		ChatMessage = (EditText) findViewById(R.id.messageEditText);
		SendBtn = (ImageButton) findViewById(R.id.sendbtn);
		Allchats=  (LinearLayout) findViewById(R.id.allchats);
		scrolly = (ScrollView) findViewById(R.id.scrollchats);
		
		
		
		TextView initialText = new TextView(this);
		initialText.setText("From this window you can chat with our server and get responses to you queries about the application or problem you are having.");
		initialText.setGravity(Gravity.CENTER);
		Allchats.addView(initialText);
		SendBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				// Only an exactly empty field is skipped; a message made of spaces still produces
				// both bubbles.
				if (!ChatMessage.getText().toString().equals(""))
				{
					//If it is the first time then remove all views
					if(IsFirstTime)
					{
						Allchats.removeAllViews();
						IsFirstTime=false;
					}
					//My Msg
					LayoutInflater inflateclass= getLayoutInflater();
					// Passing Allchats as parent with attachToRoot false gives the bubble layout
					// params from that parent; the bubble is then added explicitly below.
					View nextItem = inflateclass.inflate(R.layout.mechatbubble, Allchats, false);
					TextView bubbleText = ((TextView)(nextItem.findViewById(R.id.chatText)));
					bubbleText.setText(ChatMessage.getText().toString());
					Allchats.addView(nextItem);
					ChatMessage.setText("");
					
					//Server Msg
					inflateclass= getLayoutInflater();
					nextItem = inflateclass.inflate(R.layout.serverchatbubble, Allchats, false);
					bubbleText = ((TextView)(nextItem.findViewById(R.id.chatText)));
					
					// Example: on the third send messageType is 2, so the reply is the good-luck
					// line and the cursor becomes 3; the ninth send wraps back to the greeting.
					switch (messageType) {
					case 0:
						bubbleText.setText("Hi :)");
						messageType++;
						break;
					case 1:
						bubbleText.setText("I'm good, how are you today ?");
						messageType++;
						break;
					case 2:
						bubbleText.setText("Yeah, good Luck with that :P");
						messageType++;
						break;
					case 3:
						bubbleText.setText("Enjoying the app ? It is great ain't it ?");
						messageType++;
						break;
					case 4:
						bubbleText.setText("Did you see the video these guyz made? It's awesome man.");
						messageType++;
						break;
					case 5:
						bubbleText.setText("You know you can create your own dependencies in the dependencies view. :D");
						messageType++;
						break;
					case 6:
						bubbleText.setText("Also, don't forget to check your calendar notifications on regularly basis. :)");
						messageType++;
						break;
					case 7:
						bubbleText.setText("Enjoy. Good to talk with you. :)");
						messageType=0;
						break;
					default:
						break;
					}
					
					Allchats.addView(nextItem);
					
					
					//scroll to the latest message
					scrolly.fullScroll(View.FOCUS_DOWN);
					
					
				}
			}
		});
	}

}
