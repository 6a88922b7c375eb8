/*
 * Contact screen whose nine image buttons each hand off to another app through an implicit intent:
 * the dialer for the call centre and the USSD code, the messaging app for SMS, a mail chooser for
 * email, and ACTION_VIEW for five web links. Each click listener only delegates to one of the
 * helper methods below, which build the intent and start it at once.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class socialActivity extends Activity {

	private ImageButton callButton;
	private ImageButton smsButton;
	private ImageButton emailButton;
	private ImageButton websiteButton;
	private ImageButton youTubeButton;
	private ImageButton faceBookButton;
	private ImageButton twitterButton;
	private ImageButton twitterHelpButton;
	private ImageButton USSDServiceButton;

	@Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.social);

        callButton = (ImageButton)findViewById(R.id.callImageButton);
        smsButton = (ImageButton)findViewById(R.id.smsImageButton);
        emailButton = (ImageButton)findViewById(R.id.emailImageButton);
        websiteButton = (ImageButton)findViewById(R.id.webSiteImageButton);
        youTubeButton = (ImageButton)findViewById(R.id.uTubeImageButton);
        faceBookButton = (ImageButton)findViewById(R.id.faceBookImageButton);
        twitterButton = (ImageButton)findViewById(R.id.twitterImageButton);
        twitterHelpButton = (ImageButton)findViewById(R.id.twitterHelpImageButton);
        USSDServiceButton = (ImageButton)findViewById(R.id.ussdImageButton);
        
        
        callButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				call();
				
			}
    		
    	});
        
        smsButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				sms();
				
			}
    		
    	});
        
        emailButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				email();
				
			}
    		
    	});
        
        websiteButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				web("http://www.emiratesid.gov.ae");
				
			}
    		
    	});
        
        youTubeButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				web("http://www.youtube.com/emiratesiduae");
				
			}
    		
    	});
        
        faceBookButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				web("https://www.facebook.com/emiratesidauthority");
				
			}
    		
    	});
        
        twitterButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				web("https://twitter.com/emiratesid");
				
			}
    		
    	});
        
        twitterHelpButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				web("https://twitter.com/EmiratesID_HELP");
				
			}
    		
    	});
        
        USSDServiceButton.setOnClickListener(new OnClickListener(){
    		
			@Override
			public void onClick(View view) {
				USSD();
				
			}
    		
    	});
        
	}
	
	
	 /**
	  * The '#' must be encoded because in a URI it starts a fragment and would be cut off;
	  * Uri.encode leaves '*' and digits alone, so the data becomes tel:*168%23. ACTION_DIAL only
	  * fills in the dialer, and the user still presses call.
	  */
	 public void USSD()
	    {
	    String etisalatService="*168#";
	    Intent etisalatServiceIntent = new Intent(Intent.ACTION_DIAL);
	    etisalatServiceIntent.setData(Uri.parse("tel:" + Uri.encode(etisalatService)));
	    startActivity(etisalatServiceIntent);    
	    }

	/**
	 * Shared by the website, YouTube, Facebook and both Twitter buttons; the system picks
	 * whichever installed app handles the parsed URL, usually a browser.
	 */
	public void web(String url)
	{
	    
	    Intent webSiteIntent = new Intent(Intent.ACTION_VIEW);
	    webSiteIntent.setData(Uri.parse(url));
	    startActivity(webSiteIntent);    
	    
	}

	/**
	 * EXTRA_EMAIL takes an array of recipients, here a single address; wrapping the intent in a
	 * chooser makes the user pick a mail app each time instead of a saved default.
	 */
	public void email()
	{
		String email="contactus@emiratesid.ae";
		
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, 
		                new String[]{email});
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		
	}

	/**
	 * No data URI is set; the MIME type selects the messaging app and the address extra prefills
	 * recipient 2020 in it.
	 */
	public void sms()
	{
		
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.putExtra("address", "2020");
		
		startActivity(smsIntent);
		
	}
	
	/**
	 * Digits only, so unlike USSD() the number needs no encoding; ACTION_DIAL opens the dialer
	 * prefilled without placing the call.
	 */
	public void call()
	{

		String callCenter="600530003";
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse("tel:" + callCenter));
			startActivity(callIntent);    
		
	}
	
}
