/*
 * Holds the game's shared static screen configuration: a fixed 2048 by 4096 virtual coordinate
 * space, index constants into image tables, and three sets of drawable-resource tables (low,
 * medium, high) with matching reference widths. prepareConstants sets the ad height and then calls
 * low, medium or high, which point the shared fields MI, MI_SIZE, dyn_images, dyn_images_sizes and
 * animacjaBalonikow at one of the sets. The width, height and minDimension fields are not assigned
 * in this class and must be filled in first, because the image-set choice, the coordinate
 * conversions and getMyBitmap all read them. getMyBitmap and getMyBitmapClip index the shared
 * tables, so one of low, medium or high must run before them or the null tables make them throw.
 */
package com.alleto.boomballons2;

import android.content.Context;

import com.solrelin.multimedia.MyBitmap;

public class K {
	
protected static final int MAX_NAME_LENGTH = 30;
public static final int _NUMBER_OF_HISCORE_ITEMS = 8;
public static final int LICZBA_KOLOROW_BALONOW = 6;
public static final int LICZBA_KOLOROW_BALONOW_W_TRYBIE_ROME = 4;

/**
 * The DYN_ values 0 to 10 index both dyn_images and dyn_images_sizes, and each of those tables has
 * exactly 11 entries in this order, so a new value needs a new row in all six dyn tables.
 */
public static final int DYN_HighScores = 0;
public static final int DYN_About = 1;
public static final int DYN_HowToPlay = 2;
public static final int DYN_Miasto_classic = 3;
public static final int DYN_Miasto_modern = 4;
public static final int DYN_Miasto_rome = 5;
public static final int DYN_Miasto_moscow = 6;
public static final int DYN_good_work = 7;
public static final int DYN_try_again =8;
public static final int DYN_new = 9;
public static final int DYN_again = 10;


/**
 * Read only inside prepareConstants, so it must hold its final value before that call, or
 * _WYSOKOSC_REKLAMY keeps the value computed for the other setting.
 */
public static boolean FULL_VERSION = false;

/**
 * Set to 240, 320 or 480 by low, medium or high, and 0 until one of them runs.
 */
public static float IMAGESET_REF;


/**
 * Every virtual coordinate is stored against these bounds, and the conversion methods divide or
 * multiply by them, so changing either rescales every stored position.
 */
public static final int XMAX = 2048;//nigdy nie zmieniac!!
public static final int YMAX = 4096;//nigdy nie zmieniac!!
/**
 * Not assigned here; the conversions, getMyBitmap and the aspect test in high read them, and while
 * they are 0 the integer conversions return 0 and the float ones divide by zero.
 */
public static int width, height;
/**
 * prepareConstants compares minDimension against 300 and 400; left at 0 it selects the low set.
 */
public static int minDimension, maxDimension;

/**
 * The MI_ values 0 to 35 index MI and MI_SIZE, and MI_L, MI_M, MI_H and the three MI_SIZE tables
 * each hold exactly 36 entries in this order, so all six must change together.
 */
public static final int MI_shareOnline = 0 ;
public static final int MI_napis_paris = 1 ;
public static final int MI_extra_time = 2;
public static final int MI_extra_x2 = 3;
public static final int MI_extra_x3 = 4;
public static final int MI_tryb_przebijania = 5;
public static final int MI_game_over = 6;
public static final int MI_chmura1 = 7;
public static final int MI_chmura2 = 8;
public static final int MI_scorenapis = 9;
public static final int MI_przycisk = 10;
public static final int MI_przycisk_aktywny = 11;
public static final int MI_bonus_x2_status = 12;
public static final int MI_bonus_x3_status = 13;
public static final int MI_balon_czerwony = 14;
public static final int MI_balon_zielony = 15;
public static final int MI_balon_zolty = 16;
public static final int MI_balon_fioletowy = 17;
public static final int MI_splash = 18;
public static final int MI_przycisk_about = 19;
public static final int MI_przycisk_play = 20;
public static final int MI_przycisk_score = 21;
public static final int MI_apps = 22;
public static final int MI_chmura3 = 23;
public static final int MI_chmura4 = 24;
public static final int MI_chmura5 = 25;
public static final int MI_przycisk_rules = 26;
public static final int MI_tryb_boom = 27;
public static final int MI_tryb_normal = 28;
public static final int MI_tryb_modern = 29;
public static final int MI_napis_classic = 30;
public static final int MI_napis_rome = 31;
public static final int MI_napis_moscow = 32;
public static final int MI_dif = 33;
public static final int MI_napis_resume = 34;
public static final int MI_napis_new = 35;


public static final int WYMUS_OCENE_PO_LICZBIE_GIER = 5;
public static int MAKSYMALNA_LICZBA_GIER_W_TRYBIE_TRIAL = 4;

/**
 * Stays 0 until medium or high run, so it already reads as the low set before prepareConstants,
 * even though the shared tables are still null then.
 */
public static int IMAGESET = 0;
/**
 * Computed only in prepareConstants and 0 before that.
 */
public static int _WYSOKOSC_REKLAMY = 0;

public static final int I_z_dzwiekiem = 0;
public static final int I_bez_dzwieku = 1;
public static final int I_logo = 2;
public static final int I_koperta = 3;




/**
 * The Context parameter is not read here; only FULL_VERSION, scale and minDimension decide the
 * result.
 */
public static void prepareConstants(Context c, float scale){
	if(!FULL_VERSION){
	   // The cast truncates and then 1 is added, so scale 1.5 gives 75 + 1 = 76 and scale 0.75
	   // gives 37 + 1 = 38; outside the full version the height is therefore at least 1 for any
	   // non-negative scale.
	   _WYSOKOSC_REKLAMY = ((int)(50*scale))+1;
	}else{
		_WYSOKOSC_REKLAMY = 0;
	}
	
	// Boundaries go upward: minDimension 299 picks low, 300 and 399 pick medium, and 400 picks
	// high.
	if(minDimension < 300) low();
	else if(minDimension < 400)medium();
	 else
		high();
}
/**
 * Each assignment shares the referenced array without copying it, so writing an element through MI
 * or MI_SIZE also changes MI_L or MI_SIZE_L.
 */
public static void low(){
	
	IMAGESET = 0;
	IMAGESET_REF = 240;
	MI = MI_L;
	
	MI_SIZE = MI_SIZE_L;
	dyn_images = dyn_images_l;
	dyn_images_sizes = dyn_images_sizes_l;
	animacjaBalonikow = animacjaBalonikow_l;
	// All reference values in this set are 240, matching the entries of MI_SIZE_L and
	// dyn_images_sizes_l.
	animacjaBalonikowRef = 240;
    
}

/**
 * Same switch as low, but with the _m tables and 320 as every reference value.
 */
public static void medium(){
	IMAGESET = 1;
	 IMAGESET_REF = 320;
	 MI = MI_M;
		
		MI_SIZE = MI_SIZE_M;
		dyn_images = dyn_images_m;
		dyn_images_sizes = dyn_images_sizes_m;
		animacjaBalonikow = animacjaBalonikow_m;
		animacjaBalonikowRef = 320;
		
}

/**
 * Unlike the other two sets, IMAGESET_REF (480) differs from the 960 table widths, and the balloon
 * animation reference depends on the screen aspect ratio.
 */
public static void high(){
	IMAGESET = 2;
	 IMAGESET_REF =480;
	 MI = MI_H;
		
		MI_SIZE = MI_SIZE_H;
		dyn_images = dyn_images_h;
		dyn_images_sizes = dyn_images_sizes_h;
		animacjaBalonikow = animacjaBalonikow_h;
		// The ratio test below uses float division, so with height 0 it yields Infinity or NaN,
		// both fail the comparison, and the reference stays at 1344.
		animacjaBalonikowRef = 1344;
		// narrow screens (aspect ratio up to 0.6) use a smaller reference
		if((float)width/height <= 0.6f){
			// For example, 720 by 1280 gives 0.5625 and takes 1204, while 800 by 1280 gives 0.625
			// and keeps 1344.
			animacjaBalonikowRef = 1204;
		}
}
//-----------------------------------------

public final static float[] dyn_images_sizes_l = { 
	240,
	240,
	240,
	240,
	240,
	240,
	240,
	240,
	240,
	240,
	240
	};

/**
 * Row i is the low-set drawable for DYN_ index i; the first entries carry index comments that the
 * rest follow implicitly.
 */
public final static int[] dyn_images_l = { 
	   R.drawable.highscores_l, //0
	   R.drawable.about_l, //1
	   R.drawable.howtoplay_l, //2
	   R.drawable.budynki_l, 
	   R.drawable.budynki2_l,
	   R.drawable.budynki3_l,
	   R.drawable.moskwa_l,
	   R.drawable.m_good_l,
	   R.drawable.m_tryagain_l,
	   R.drawable.m_new_l,
	   R.drawable.m_again_l
	};




//-----------------------------------------

public final static float[] dyn_images_sizes_m = { 
	320,         
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320
	};

/**
 * Medium-set drawables in the same DYN_ order as dyn_images_l.
 */
public final static int[] dyn_images_m = { 
	   R.drawable.highscores_m,
	   R.drawable.about_m,
	   R.drawable.howtoplay_m,
	   R.drawable.budynki_m,
	   R.drawable.budynki2_m,
	   R.drawable.budynki3_m,
	   R.drawable.moskwa_m,
	   R.drawable.m_good_m,
	   R.drawable.m_tryagain_m,
	   R.drawable.m_new_m,
	   R.drawable.m_again_m
	};


//-----------------------------------------

public final static float[] dyn_images_sizes_h = { 
	960,                   
	960,
	960,
	960,
	916,
	960,
	960,
	960,
	960,
	960,
	960
};

/**
 * High-set drawables use the unsuffixed resource names; their reference widths are 960 except
 * index 4 (DYN_Miasto_modern) at 916, so on a 1080-wide screen that image gets scale 1080/916 ≈
 * 1.179 instead of 1.125.
 */
public final static int[] dyn_images_h = { 
	R.drawable.highscores,
	   R.drawable.about,
	   R.drawable.howtoplay,
	   R.drawable.budynki,
	   R.drawable.budynki2,
	   R.drawable.budynki3,
	   R.drawable.moskwa,
	   R.drawable.m_good,
	   R.drawable.m_tryagain,
	   R.drawable.m_new,
	   R.drawable.m_again
};

/**
 * These five fields are null or 0 until low, medium or high assign them.
 */
public static float[] MI_SIZE = null;
public static int[] MI = null;

public static int[] dyn_images = null;
public static float[] dyn_images_sizes = null;

/**
 * One row per balloon kind, each row five frames, chosen by low, medium or high.
 */
public  static int[][] animacjaBalonikow = null;
/**
 * Set to 240, 320, 1344 or 1204 by the image-set methods.
 */
public static float animacjaBalonikowRef = 0;

/**
 * Order must follow the MI_ constants, because lookups go through MI[MI_...] after low assigns
 * this array to MI.
 */
public static  int[] MI_L ={
 	 R.drawable.przycisk_share_l,
 	 R.drawable.napis_paris_l, 
 	 R.drawable.extra_time_l,			
 	 R.drawable.bonus_score_x2_l,
 	 R.drawable.bonus_score_x3_l,
 	 R.drawable.tryb_przebijania_l,
 	 R.drawable.game_over_l,
 	 R.drawable.chmura1_l,
 	 R.drawable.chmura2_l,
 	 R.drawable.scorenapis_l,
 	 R.drawable.przycisk_l,
 	 R.drawable.przycisk_aktywny_l,
 	 R.drawable.bonus_x2_status_l,
 	 R.drawable.bonus_x3_status_l,
 	 R.drawable.balon_czerwony_l,
 	 R.drawable.balon_zielony_l,
 	 R.drawable.balon_zolty_l,
 	 R.drawable.balon_fioletowy_l,
 	 R.drawable.splash_l,
 	 R.drawable.przycisk_about_l,
 	 R.drawable.przycisk_play_l,
 	 R.drawable.przycisk_score_l,
 	 R.drawable.apps_l,
 	 R.drawable.chmura3_l,
 	 R.drawable.chmura4_l,
 	 R.drawable.chmura5_l,
 	 R.drawable.przycisk_rules_l,
 	 R.drawable.tryb_boom_l,
 	 R.drawable.tryb_normal_l,
 	 R.drawable.tryb_modern_l,
 	 R.drawable.napis_classic_l,
 	 R.drawable.napis_rome_l,
 	 R.drawable.m_moscow_l,
 	 R.drawable.dif_l,
     R.drawable.napis_resume_l,
     R.drawable.m_new_l
};

/**
 * Medium-set drawables in the same MI_ order as MI_L.
 */
public static  int[] MI_M ={
 	 R.drawable.przycisk_share_m,
 	 R.drawable.napis_paris_m, 
 	 R.drawable.extra_time_m,			
 	 R.drawable.bonus_score_x2_m,
 	 R.drawable.bonus_score_x3_m,
 	 R.drawable.tryb_przebijania_m,
 	 R.drawable.game_over_m,
 	 R.drawable.chmura1_m,
 	 R.drawable.chmura2_m,
 	 R.drawable.scorenapis_m,
 	 R.drawable.przycisk_m,
 	 R.drawable.przycisk_aktywny_m,
 	 R.drawable.bonus_x2_status_m,
 	 R.drawable.bonus_x3_status_m,
 	 R.drawable.balon_czerwony_m,
 	 R.drawable.balon_zielony_m,
 	 R.drawable.balon_zolty_m,
 	 R.drawable.balon_fioletowy_m,
 	 R.drawable.splash_m,
 	 R.drawable.przycisk_about_m,
 	 R.drawable.przycisk_play_m,
 	 R.drawable.przycisk_score_m,
 	 R.drawable.apps_m,
 	 R.drawable.chmura3_m,
 	 R.drawable.chmura4_m,
 	 R.drawable.chmura5_m,
 	 R.drawable.przycisk_rules_m,
 	 R.drawable.tryb_boom_m,
 	 R.drawable.tryb_normal_m,
 	 R.drawable.tryb_modern_m,
 	 R.drawable.napis_classic_m,
 	 R.drawable.napis_rome_m,
 	 R.drawable.m_moscow_m,
 	 R.drawable.dif_m,
 	 R.drawable.napis_resume_m,
     R.drawable.m_new_m
};

/**
 * High-set drawables in the same MI_ order as MI_L.
 */
public static  int[] MI_H ={
 	 R.drawable.przycisk_share,
 	 R.drawable.napis_paris, 
 	 R.drawable.extra_time,			
 	 R.drawable.bonus_score_x2,
 	 R.drawable.bonus_score_x3,
 	 R.drawable.tryb_przebijania,
 	 R.drawable.game_over,
 	 R.drawable.chmura1,
 	 R.drawable.chmura2,
 	 R.drawable.scorenapis,
 	 R.drawable.przycisk,
 	 R.drawable.przycisk_aktywny,
 	 R.drawable.bonus_x2_status,
 	 R.drawable.bonus_x3_status,
 	 R.drawable.balon_czerwony,
 	 R.drawable.balon_zielony,
 	 R.drawable.balon_zolty,
 	 R.drawable.balon_fioletowy,
 	 R.drawable.splash,
 	 R.drawable.przycisk_about,
 	 R.drawable.przycisk_play,
 	 R.drawable.przycisk_score,
 	 R.drawable.apps,
 	 R.drawable.chmura3,
 	 R.drawable.chmura4,
 	 R.drawable.chmura5,
 	 R.drawable.przycisk_rules,
 	 R.drawable.tryb_boom,
 	 R.drawable.tryb_normal,
 	 R.drawable.tryb_modern,
 	 R.drawable.napis_classic,
 	 R.drawable.napis_rome,
 	 R.drawable.m_moscow,
 	 R.drawable.dif,
 	 R.drawable.napis_resume,
     R.drawable.m_new
};


//rozmiary grafik przy 240 ekranach

public static float[] MI_SIZE_L = {  
	240,//R.drawable.przycisk_share,
	240,//R.drawable.napis_paris, 
	240,//R.drawable.extra_time,			
	240,//R.drawable.bonus_score_x2,
	240,//R.drawable.bonus_score_x3,
	240,//R.drawable.tryb_przebijania,
	240,//R.drawable.game_over,
	240,//R.drawable.chmura1,
	240,//R.drawable.chmura2,
	240,//R.drawable.scorenapis,
	240,//R.drawable.przycisk,
	240,//R.drawable.przycisk_aktywny,
	240,//R.drawable.bonus_x2_status,
	240,//R.drawable.bonus_x3_status,
	240,//R.drawable.balon_czerwony,
	240,//R.drawable.balon_zielony,
	240,//R.drawable.balon_zolty,
	240,//R.drawable.balon_fioletowy
	240,
	240,
	240,
	240,
	240,
	240,
	240,
    240,
	240,
	240,
	240,
	240,
	240,
	240,
	240,
	240,
	240,
	240
};


/**
 * Reference widths for MI_M, one per MI_ index; all are 320.
 */
public static float[] MI_SIZE_M = {  
	320,//R.drawable.przycisk_share,
	320,//R.drawable.napis_paris, 
	320,//R.drawable.extra_time,			
	320,//R.drawable.bonus_score_x2,
	320,//R.drawable.bonus_score_x3,
	320,//R.drawable.tryb_przebijania,
	320,//R.drawable.game_over,
	320,//R.drawable.chmura1,
	320,//R.drawable.chmura2,
	320,//R.drawable.scorenapis,
	320,//R.drawable.przycisk,
	320,//R.drawable.przycisk_aktywny,
	320,//R.drawable.bonus_x2_status,
	320,//R.drawable.bonus_x3_status,
	320,//R.drawable.balon_czerwony,
	320,//R.drawable.balon_zielony,
	320,//R.drawable.balon_zolty,
	320,//R.drawable.balon_fioletowy
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320,
	320
};

/**
 * Reference widths for MI_H, one per MI_ index; all are 960.
 */
public static float[] MI_SIZE_H = {  
	960,//R.drawable.przycisk_share,
	960,//R.drawable.napis_paris, 
	960,//R.drawable.extra_time,			
	960,//R.drawable.bonus_score_x2,
	960,//R.drawable.bonus_score_x3,
	960,//R.drawable.tryb_przebijania,
	960,//R.drawable.game_over,
	960,//R.drawable.chmura1,
	960,//R.drawable.chmura2,
	960,//R.drawable.scorenapis,
	960,//R.drawable.przycisk,
	960,//R.drawable.przycisk_aktywny,
	960,//R.drawable.bonus_x2_status,
	960,//R.drawable.bonus_x3_status,
	960,//R.drawable.balon_czerwony,
	960,//R.drawable.balon_zielony,
	960,//R.drawable.balon_zolty,
	960,//R.drawable.balon_fioletowy
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960,
	960
};


/**
 * Twelve rows of five frames each; every row lists its frames in the order mp2, mp1, 0, 1, 2, and
 * the first six rows differ only by colour suffix.
 */
public static final int[][] animacjaBalonikow_h = {
			
			{
				R.drawable.mp2_c,
				R.drawable.mp1_c,
				R.drawable.m0_c,
				R.drawable.m1_c,
				R.drawable.m2_c,
				 },
				{
				R.drawable.mp2_n,
				R.drawable.mp1_n,
				R.drawable.m0_n,
				R.drawable.m1_n,
				R.drawable.m2_n},
				{
				R.drawable.mp2_f,
				R.drawable.mp1_f,
				R.drawable.m0_f,
				R.drawable.m1_f,
				R.drawable.m2_f},
				{
				R.drawable.mp2_zi,
				R.drawable.mp1_zi,
				R.drawable.m0_zi,
				R.drawable.m1_zi,
				R.drawable.m2_zi},
				
				{
				R.drawable.mp2_r,
				R.drawable.mp1_r,
				R.drawable.m0_r,
				R.drawable.m1_r,
				R.drawable.m2_r},
				
				{
				R.drawable.mp2_z,
				R.drawable.mp1_z,
				R.drawable.m0_z,
				R.drawable.m1_z,
				R.drawable.m2_z},
				
				{
					R.drawable.mp2,
					R.drawable.mp1,
					R.drawable.mm0,
					R.drawable.mm1,
					R.drawable.mm2
				},
				
					{
				R.drawable.bonus_time_mp2,
				R.drawable.bonus_time_mp1,
				R.drawable.bonus_time_mm0,
				R.drawable.bonus_time_mm1,
				R.drawable.bonus_time_mm2},
				
				{
				R.drawable.bonus_dyna_mp2,
				R.drawable.bonus_dyna_mp1,
				R.drawable.bonus_dyna_mm0,
				R.drawable.bonus_dyna_mm1,
				R.drawable.bonus_dyna_mm2},
				
				{
				R.drawable.bonus_bomb_mp2,
				R.drawable.bonus_bomb_mp1,
				R.drawable.bonus_bomb_mm0,
				R.drawable.bonus_bomb_mm1,
				R.drawable.bonus_bomb_mm2},
				
					{
					R.drawable.bonus_x2_mp2,
					R.drawable.bonus_x2_mp1,
					R.drawable.bonus_x2_mm0,
					R.drawable.bonus_x2_mm1,
					R.drawable.bonus_x2_mm2},
					
					{
						R.drawable.bonus_x3_mp2,
						R.drawable.bonus_x3_mp1,
						R.drawable.bonus_x3_mm0,
						R.drawable.bonus_x3_mm1,
						R.drawable.bonus_x3_mm2},

};

/**
 * Same twelve-by-five layout and row order as animacjaBalonikow_h, and medium assigns it.
 */
public static final int[][] animacjaBalonikow_m = {
	
	{
		R.drawable.mp2_c_l,
		R.drawable.mp1_c_l,
		R.drawable.m0_c_l,
		R.drawable.m1_c_l,
		R.drawable.m2_c_l  },
		{
		R.drawable.mp2_n_l,
		R.drawable.mp1_n_l,
		R.drawable.m0_n_l,
		R.drawable.m1_n_l,
		R.drawable.m2_n_l},
		{
		R.drawable.mp2_f_l,
		R.drawable.mp1_f_l,
		R.drawable.m0_f_l,
		R.drawable.m1_f_l,
		R.drawable.m2_f_l},
		{
		R.drawable.mp2_zi_l,
		R.drawable.mp1_zi_l,
		R.drawable.m0_zi_l,
		R.drawable.m1_zi_l,
		R.drawable.m2_zi_l},
		
		{
		R.drawable.mp2_r_l,
		R.drawable.mp1_r_l,
		R.drawable.m0_r_l,
		R.drawable.m1_r_l,
		R.drawable.m2_r_l},
		
		{
		R.drawable.mp2_z_l,
		R.drawable.mp1_z_l,
		R.drawable.m0_z_l,
		R.drawable.m1_z_l,
		R.drawable.m2_z_l},
		
		{
		R.drawable.mp2_l,
		R.drawable.mp1_l,
		R.drawable.mm0_l,
		R.drawable.mm1_l,
		R.drawable.mm2_l
	},
	
		{
		R.drawable.bonus_time_mp2_l,
		R.drawable.bonus_time_mp1_l,
		R.drawable.bonus_time_mm0_l,
		R.drawable.bonus_time_mm1_l,
		R.drawable.bonus_time_mm2_l},
		
		{
		R.drawable.bonus_dyna_mp2_l,
		R.drawable.bonus_dyna_mp1_l,
		R.drawable.bonus_dyna_mm0_l,
		R.drawable.bonus_dyna_mm1_l,
		R.drawable.bonus_dyna_mm2_l},
		
		{
		R.drawable.bonus_bomb_mp2_l,
		R.drawable.bonus_bomb_mp1_l,
		R.drawable.bonus_bomb_mm0_l,
		R.drawable.bonus_bomb_mm1_l,
		R.drawable.bonus_bomb_mm2_l},
		
			{
			R.drawable.bonus_x2_mp2_l,
			R.drawable.bonus_x2_mp1_l,
			R.drawable.bonus_x2_mm0_l,
			R.drawable.bonus_x2_mm1_l,
			R.drawable.bonus_x2_mm2_l},
			
			{
				R.drawable.bonus_x3_mp2_l,
				R.drawable.bonus_x3_mp1_l,
				R.drawable.bonus_x3_mm0_l,
				R.drawable.bonus_x3_mm1_l,
				R.drawable.bonus_x3_mm2_l},

};


/**
 * Same twelve-by-five layout and row order as animacjaBalonikow_h, and low assigns it.
 */
public static final int[][] animacjaBalonikow_l = {
	
	{
		R.drawable.mp2_c_m,
		R.drawable.mp1_c_m,
		R.drawable.m0_c_m,
		R.drawable.m1_c_m,
		R.drawable.m2_c_m  },
		{
		R.drawable.mp2_n_m,
		R.drawable.mp1_n_m,
		R.drawable.m0_n_m,
		R.drawable.m1_n_m,
		R.drawable.m2_n_m},
		{
		R.drawable.mp2_f_m,
		R.drawable.mp1_f_m,
		R.drawable.m0_f_m,
		R.drawable.m1_f_m,
		R.drawable.m2_f_m},
		{
		R.drawable.mp2_zi_m,
		R.drawable.mp1_zi_m,
		R.drawable.m0_zi_m,
		R.drawable.m1_zi_m,
		R.drawable.m2_zi_m},
		
		{
		R.drawable.mp2_r_m,
		R.drawable.mp1_r_m,
		R.drawable.m0_r_m,
		R.drawable.m1_r_m,
		R.drawable.m2_r_m},
		
		{
		R.drawable.mp2_z_m,
		R.drawable.mp1_z_m,
		R.drawable.m0_z_m,
		R.drawable.m1_z_m,
		R.drawable.m2_z_m},
		
		{
			R.drawable.mp2_m,
			R.drawable.mp1_m,
			R.drawable.mm0_m,
			R.drawable.mm1_m,
			R.drawable.mm2_m
		},
		
			{
			R.drawable.bonus_time_mp2_m,
			R.drawable.bonus_time_mp1_m,
			R.drawable.bonus_time_mm0_m,
			R.drawable.bonus_time_mm1_m,
			R.drawable.bonus_time_mm2_m},
			
			{
			R.drawable.bonus_dyna_mp2_m,
			R.drawable.bonus_dyna_mp1_m,
			R.drawable.bonus_dyna_mm0_m,
			R.drawable.bonus_dyna_mm1_m,
			R.drawable.bonus_dyna_mm2_m},
			
			{
			R.drawable.bonus_bomb_mp2_m,
			R.drawable.bonus_bomb_mp1_m,
			R.drawable.bonus_bomb_mm0_m,
			R.drawable.bonus_bomb_mm1_m,
			R.drawable.bonus_bomb_mm2_m},
			
				{
				R.drawable.bonus_x2_mp2_m,
				R.drawable.bonus_x2_mp1_m,
				R.drawable.bonus_x2_mm0_m,
				R.drawable.bonus_x2_mm1_m,
				R.drawable.bonus_x2_mm2_m},
				
				{
					R.drawable.bonus_x3_mp2_m,
					R.drawable.bonus_x3_mp1_m,
					R.drawable.bonus_x3_mm0_m,
					R.drawable.bonus_x3_mm1_m,
					R.drawable.bonus_x3_mm2_m},

};



//-----------------------------------------

public static int przeliczNaRzeczywisteY(int _y){
	// Multiplying before dividing keeps integer precision: with height 1920, _y 2048 gives 2048 *
	// 1920 / 4096 = 960; the product can overflow int once _y exceeds about 1.1 million at that
	// height, and the result truncates toward zero.
	return (_y*height)/YMAX;
}
public static int przeliczNaRzeczywisteX(int _x){
	// With width 1080, _x 1024 gives 1024 * 1080 / 2048 = 540.
	return (_x*width)/XMAX;
}

/**
 * Inverse of the Y mapping in float, so touch Y 960 on a 1920-high screen gives 2048; height 0
 * yields Infinity or NaN.
 */
public static float przeliczNaWzgledneY(float _y){
	return (_y*YMAX)/height;
}
/**
 * With width 1080, real X 540 gives 540 * 2048 / 1080 = 1024.
 */
public static float przeliczNaWzgledneX(float _x){
	return (_x*XMAX)/width;
}

/**
 * Java picks the overload by argument type, so an int argument goes to the truncating int version
 * above and only float arguments reach this one.
 */
public static float przeliczNaRzeczywisteY(float _y){
	return (_y*height)/YMAX;
}
public static float przeliczNaRzeczywisteX(float _x){
	return (_x*width)/XMAX;
}
/**
 * id is a DYN_ index; scale is the screen width over that image's reference width, and the fourth
 * argument is true only when scale differs from 1 by more than 0.1, so with the high set width 480
 * gives 0.5 and true, while width 1000 gives about 1.042 and false.
 */
public static MyBitmap getMyBitmap(int id, Context c){
	float scale = width/dyn_images_sizes[id];
	return new MyBitmap(c,dyn_images[id], scale, Math.abs(1.0f-scale) > 0.1);
}
/**
 * Computes scale and the fourth argument exactly as getMyBitmap does and also passes clip to
 * MyBitmap.
 */
public static MyBitmap getMyBitmapClip(int id, Context c, boolean clip){
	float scale = width/dyn_images_sizes[id];
	return new MyBitmap(c,dyn_images[id], scale, Math.abs(1.0f-scale) > 0.1, clip);
}


}
