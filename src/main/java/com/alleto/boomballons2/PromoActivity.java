/*
 * Full-screen promo screen that fills its text, image and install button from the shared
 * MainActivity.promo object. It also sends a typed code to Promo.aktywujProdukt for the
 * full-version product. onCreate hides the promo-code layout, wires the code button, fills the
 * views and then calls promoWasShown. The other handlers are public, take a View and return void,
 * which is the signature Android needs for onClick handlers named in layout XML.
 */
package com.alleto.boomballons2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class PromoActivity extends Activity {   
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        setContentView(R.layout.promo);
        
        View kody_promocyjne = findViewById(R.id.kodyPromocyjneLayout);
        // The null check lets a layout without this view still load.
        if (kody_promocyjne != null) kody_promocyjne.setVisibility(View.GONE);
        
        editCode = (EditText)findViewById(R.id.editTextKodPromocyjny);
        buttonCode = (Button)findViewById(R.id.buttonOkPromocja);
        if (buttonCode != null) {
        	buttonCode.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				if (editCode != null) { 
    					String kod = editCode.getText().toString();
    					// The Handler is created inside onClick, which runs on the main thread, so
    					// it is bound to the main thread's Looper and anything Promo posts to it
    					// runs there.
    					Promo.aktywujProdukt(Promo.PELNA_WERSJA_APLIKACJI, kod, PromoActivity.this, new Handler());
    				}
    			}
    		});
        }
        
        if (MainActivity.promo != null) {
        	if (MainActivity.promo.komunikat != null) {
        		TextView textview = ((TextView)findViewById(R.id.textView1));
        		textview.setText(MainActivity.promo.komunikat);
        	}
        
	        if (MainActivity.promo.obrazek_bmp != null) {
	        	ImageView imageview = ((ImageView)findViewById(R.id.imageView1));
	        	imageview.setImageBitmap(MainActivity.promo.obrazek_bmp);
	        }
	        
	        // The empty branch leaves button3 as the layout defines it; it is made visible only
	        // when market_link is non-null and non-empty.
	        if (MainActivity.promo.market_link == null || MainActivity.promo.market_link.isEmpty()) ;
	        else {
	        	Button b =  (Button) findViewById(R.id.button3);
	        	b.setVisibility(View.VISIBLE);
	        }
	        
	        // Called only after the views are filled, and only when a promo object exists.
	        MainActivity.promo.promoWasShown();
        }
    }
	
	private Button buttonCode;
	private EditText editCode;
	
	public void ourAppsOnClick(View v) {
		// Any exception, such as no app able to handle the view intent, is swallowed, so the tap
		// just does nothing.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(Promo.getMarketLink()));
			startActivity(intent);
		} catch (Exception ex) {
			
		}
	}
	
	public void okOnClick(View v) {
		finish();
	}
	
	public void installOnClick(View v) {
		// Uses the same null-or-empty test as onCreate, so without a link the tap does nothing.
		if (MainActivity.promo.market_link == null || MainActivity.promo.market_link.isEmpty()) ;
        else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(MainActivity.promo.market_link));
				startActivity(intent);
			} catch (Exception ex) {
				
			}
        }
	} 
}
