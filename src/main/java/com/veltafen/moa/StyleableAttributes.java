package com.veltafen.moa;

public final class StyleableAttributes {

	  /**
	   * Each array holds attribute ids. The matching constant is an index into it, e.g.
	   * SlidingMenu_rightPadding = 0 selects the array's first entry.
	   */
	  public static final int[] SlidingMenu = {
      	0x7f010000
      };
	  /**
       * Index of the rightPadding attribute in the {@link #SlidingMenu} array.
       */
      public static final int SlidingMenu_rightPadding = 0;
      public static final int[] ViewPagerIndicator = {
      	0x7f010001
      };          
      /**
       * Index of the item_count attribute in the {@link #ViewPagerIndicator} array.
       */
      public static final int ViewPagerIndicator_item_count = 0;
      public static final int[] RotatImageView = {
      	0x7f010002
      };          
      /**
       * Index of the src attribute in the {@link #RotatImageView} array.
       */
      public static final int RotatImageView_src = 0;
	};
