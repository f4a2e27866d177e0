/*
 * Shows a grid of photo thumbnails packaged as app assets, and lets the user open a photo, share
 * it or set it as the wallpaper. onCreate sizes the thumbnails from the display and attaches
 * PhotoIndexAdapter, whose view holders read that size and send taps and long presses back to the
 * activity. A wallpaper request passes through a storage-permission check, then setAsWallpaper
 * either streams the asset straight to WallpaperManager or exports it to the public Pictures
 * folder and offers a "set as" chooser. The wallpaperChangePending flag, shared with
 * WallpaperReceiver, makes sure a success toast follows only a change this activity started.
 */
package com.mivorio.dev690869.app742953;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery127952 extends MivorioActivity {

	
	@Override
	protected void setContentView() {
		
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Static and shared by every instance; isParentReachable is the only method that reads it.
	 */
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
	
	//Menu variables
	int themeColor = -1;
	
	// Request code used for the storage permission request
	int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_WP;
	
	/**
	 * Holds the adapter position picked for the wallpaper while a permission request is pending,
	 * so onRequestPermissionsResult can finish the job for the same photo.
	 */
	private int pendingItemId;
	/**
	 * Starts at -1 and is never assigned anywhere in this class.
	 */
	private int selectedIndex = -1;
	
	// Wallpaper flags

		private boolean canSetWallpaper = !WallpaperSupport.isWallpaperUnsupported();
		
		//Share flag
		private boolean canShare = true;
		
		/**
		 * Set to true just before a wallpaper is applied and back to false on failure or once the
		 * change broadcast arrives, so only changes made here produce the success toast.
		 */
		private boolean wallpaperChangePending = false;
		/**
		 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
		 * the receiver leaks or the unregister call fails.
		 */
		private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	@Override
	protected boolean getHandleCustomWindowColor() {
		
		return false;
	}
    // Adapter used to manage data displayed by RecyclerView
    PhotoIndexAdapter adapter;

    
	/**
	 * Binds each adapter position to one entry of the thumbnail file array; that same position
	 * also becomes the context-menu item id and the index used by getPhotoAssetPath.
	 */
	public final class PhotoIndexAdapter
            extends RecyclerView.Adapter<PhotoIndexAdapter.PhotoViewHolder> {

        //thumbnail variables
        private ImageLoader thumbnailCache = null;

    	int photoIndexArrayId = R.array.Gallery127952_photo_index_files;
        Resources resources = getResources();
        /**
         * Read once when the adapter is built, and its length fixes the item count.
         * getPhotoAssetPath indexes a second array with the same positions, so that array needs at
         * least as many entries as this one, in the same order.
         */
        String[] photoFiles = resources.getStringArray(photoIndexArrayId);
       
       private Context context;
       private final LayoutInflater inflater;
        
       /**
        * Must be created after onCreate has set thumbnailSize, because the view holders read that
        * field when they are built.
        */
       public PhotoIndexAdapter(Context context) {

            this.context = context;
           
            inflater = LayoutInflater.from(context);
            
            this.thumbnailCache = ImageLoader.create(context);
        }
       
        @Override
        public final int getItemCount() {       	
            return photoFiles.length;
        }

		
        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position) {
            
        	// A holder whose layout lacks the thumbnail view is left unbound rather than failing.
        	if (holder == null || holder.thumbnail == null) {
        		return;
        	}
        	
        	// Thumbnails come from a fixed asset folder plus the array entry; for example entry
        	// "a.jpg" gives that folder path ending in "/a.jpg".
        	String fileName = "Gallery127952/gallery_742953_690869_127952/" + photoFiles[position];

            ThumbnailLoadTask backTask = new ThumbnailLoadTask(holder.thumbnail, fileName);
        	// The tag is set before the cache lookup and cleared only when a drawable comes back
        	// at once, so a non-null tag means the view is still waiting for this file.
        	holder.thumbnail.setTag(fileName);
        	
        	// A null result means the image is not cached yet and is left to backTask; the view
        	// keeps its tag until that finishes.
        	BitmapDrawable result = thumbnailCache.loadImage(fileName, backTask);
        	
            if (result != null) {
            	holder.thumbnail.setImageDrawable(result);
            	holder.thumbnail.setTag(null);
            }

        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                  int i) {
        	View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view);
        }

        /**
         * Handles tap and long press for one grid cell; the outer activity fields canSetWallpaper,
         * canShare and thumbnailSize drive its setup.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

        	
        	ImageView thumbnail = null;
        	
        	
            public PhotoViewHolder(View view) {
                
            	super(view);
                view.setOnClickListener(this);
                
                // A context-menu listener is attached only when at least one action exists.
                // canSetWallpaper is true when WallpaperSupport.isWallpaperUnsupported() returns false.
                if (canSetWallpaper || canShare) {
                	view.setOnCreateContextMenuListener(this);
                }
               
                thumbnail = view.findViewById(R.id.thumbnail);
                
                if (thumbnail != null) {
            	
            		// Makes each thumbnail a square of thumbnailSize pixels, so the columns
            		// computed in onCreate fill the screen width; if thumbnailSize were still 0
            		// the image would have no size.
            		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
            	
            		thumbnail.setLayoutParams(params);
                }
            }
            
            @Override
            public final void onClick(View view) {
            
            	// The position is passed as the "index_position" extra, so the detail screen must
            	// read its photo list in the same order as this grid.
            	final int position = this.getAdapterPosition();

                try{
                	// The target activity is looked up by name at run time; if that class cannot
                	// be found the tap does nothing.
                	Class<?> photoClass = Class.forName("com.mivorio.dev690869.app742953.Gallery127952_Content");
                	Intent photoIntent = new Intent(Gallery127952.this, photoClass);
                	photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	photoIntent.putExtra("index_position", position);
                	IntentLauncher.launch(Gallery127952.this, photoIntent);
		    	
                }
        		catch (ClassNotFoundException cnfe) { 
		    	}
            }
		
            /**
             * Each menu item uses the adapter position as its item id and its group to pick the
             * action (1 for wallpaper, 3 for share); onContextItemSelected decodes both.
             */
            @Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				
				int menuIndex = this.getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				// group 1: set as wallpaper
				if (canSetWallpaper) {
					menu.add(1, menuIndex, 0, R.string.photo_context_menu_wallpaper);
				}
				
				// group 3: share
				if (canShare) {
					menu.add(3, menuIndex, 0, R.string.photo_context_menu_share);
				}
				
			}

        } //end View Holder subclass

       

       
    }// end custom adapter subclass
    
    
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0 = linear list, 1 = grid
    private int layoutMode = 1;
    
	@Override
    public String[] getParentClassNamesArray() {
    	return getResources().getStringArray(R.array.activity_000_classes);
    }
    /**
     * The wallpaper-changed receiver is registered before any other setup, so it is in place
     * before the user can start a wallpaper change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
       final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
       registerReceiver(wallpaperReceiver, filter);

    	//Get a color from the theme
		if (themeColor == -1) {
			// The theme color is resolved only once, while the field still holds its -1 default.
			themeColor = ThemeResolver.resolve(Gallery127952.this);
		}
		
    	setToolbarTitle(R.string.Gallery127952_activity_title);
    	
        recyclerView = findViewById(R.id.recycler);
        
        if (recyclerView != null) {
               
        //Determine the number of columns we can show based on the screen width and height
        final WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE); 
		final Display display = windowManager.getDefaultDisplay();
		int screenWidth = 0;
		int layoutHeight = 0;
		int itemWidth = 0;
		
		// The tile side is a third of the shorter display dimension, and the column count is the
		// width divided by it, rounded up. Example: 1000x700 gives min(333, 233) = 233, then
		// 1000/233 = 4, which is below 4.29, so 5 columns, and the tile is recomputed as 1000/5 =
		// 200. For 1080x1920: 360, 3 columns, 360.
		screenWidth = display.getWidth();
		layoutHeight = display.getHeight();
		
	    //Show a third as many items across and down as possible but show at least 3
  		itemWidth = (screenWidth /3 > layoutHeight /3	? layoutHeight /3 : screenWidth /3);

  		//Set column count based on thumbnail size so that all columns are visible with little to no margin
  		columnCount = screenWidth /itemWidth;
  		// Integer division drops the remainder, so comparing with the exact quotient detects a
  		// partial column and adds one; the tile width computed next then shrinks so that every
  		// column fits.
  		if(columnCount < screenWidth /(double)itemWidth) {
  			columnCount++; // round up
  		}
  		// recalculate width to account for spacing, if necessary

  		itemWidth = screenWidth /columnCount;
        
        // Stored in the activity field that PhotoViewHolder reads when it sizes its square
        // thumbnail.
        thumbnailSize = itemWidth;     	 
       
        recyclerView.setHasFixedSize(true);

       
        // Choose the correct LayoutManager for the RecyclerView, based on the
        // value of layoutMode, a state variable for the current layout.
        switch (layoutMode) {

		    case 0:
		    	layoutManager = new LinearLayoutManager(this);
		    	break;
		    case 1:
		    	// Grid mode uses the rounded-up column count, so a row holds exactly columnCount
		    	// tiles of thumbnailSize width.
		    	layoutManager = new GridLayoutManager(this, columnCount);
		    	
		    	break;
		    default:
		    	layoutManager = new LinearLayoutManager(this);
        
           
        }
        
        recyclerView.setLayoutManager(layoutManager);
    

        // Create an adapter instance and set it as the adapter for the RecyclerView.
        adapter = new PhotoIndexAdapter(this);
        
        if (layoutMode == 1) {
        	// Spacing is added only in grid mode, because the linear layout has no columns to
        	// separate.
        	recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
        }
        
        recyclerView.setAdapter(adapter);
        }
        
	   //show an ad in the content ad layout
       AdBanner.setup(this, findViewById(R.id.contentAdLayout));
    
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {

    	return super.onCreateOptionsMenu(menu);	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);

	}
	
	/**
	 * Request code 2 is the one onContextItemSelected uses for storage permission. When permission
	 * is granted, the photo saved in pendingItemId is used; when it is denied or the request is
	 * cancelled with empty results, nothing happens.
	 */
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        switch (requestCode) { 
            case 2: {
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                	setAsWallpaper(pendingItemId);
                    
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
  
        }
    }
	/**
	 * The group id picks the action and the item id is the adapter position stored by
	 * onCreateContextMenu. Groups 1 and 3 are consumed here and return true; group 2 is consumed
	 * with no action; any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
				
		int groupId = item.getGroupId();
		int itemId = item.getItemId();
		
		// An item id of -1 comes from a holder that had no adapter position when the menu was
		// built, so it is handed to the superclass rather than treated as a photo.
		if (itemId == -1) {
			return super.onContextItemSelected(item);
		}
		
		switch(groupId) {
			case 1:				
				if (canSetWallpaper) {

						// The request code must match case 2 in onRequestPermissionsResult, and
						// pendingItemId must be saved before any request so the callback knows
						// which photo to use.
						PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_WP = 2;
						this.pendingItemId = itemId;						
						// Writing to external storage is required because the non-direct wallpaper
						// path exports the photo to the public Pictures folder before handing it
						// to another app.
						if (ContextCompat.checkSelfPermission(this,
			        			android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
			        			!= PackageManager.PERMISSION_GRANTED) {
							
							// Should we show a permission explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
						            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								
								// Show an explanation to the user *asynchronously*
								String msg = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener msgClick = new DialogInterface.OnClickListener() 
								{
						            	// Only the OK button leads to the permission request;
						            	// Cancel closes the dialog and leaves pendingItemId
						            	// unused.
						            	public final void onClick(DialogInterface dialog, int which) {
						            	    
						            	// Dialog buttons are DialogInterface.BUTTON_POSITIVE = -1, BUTTON_NEGATIVE = -2, and BUTTON_NEUTRAL = -3    
						            		switch (which){
								        	case DialogInterface.BUTTON_POSITIVE:
									
								        		ActivityCompat.requestPermissions(Gallery127952.this,
								        				new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE
								        						},
								        						PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_WP);
								        		break;
								        	
										}
						            		
						            		
						            	}
								};
								AlertDialog.Builder permRequestDialog = new AlertDialog.Builder(this)
											.setMessage(msg)
											.setPositiveButton(android.R.string.ok, msgClick)
											.setNegativeButton(android.R.string.cancel, msgClick);											
								AlertDialog permRequestAlert = permRequestDialog.create();
								permRequestAlert.show();
				        		
							
							
							} else {
								
								
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
										new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
								
								
							}
						} else {
						
							// Permission is already held, so the photo is applied at once without
							// going through the permission callback.
							setAsWallpaper(itemId);
						
						}
			
				}
				break;
			case 2:
				break;
			case 3:
				
				Intent shareIntent = null;
     			    	
				if (canShare) {
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");

			        
			        // Sharing sends the asset through a content URI made from the provider
			        // authority plus the asset path; when the array entry is empty no intent is
			        // started.
			        String fileName = getPhotoAssetPath(itemId);
			        
		        	if (fileName != "") {
		                
		        		Uri fileUri = Uri.parse("content://com.mivorio.dev690869.app742953.provider.FileAssetProvider/" + fileName);
		        		
			    		shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		                
		        	} else {
		        		
		        		shareIntent = null;
		        	}
				}				
				
				if (shareIntent != null) {

						startActivity(shareIntent);
					
				} 				
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Two paths are used. Before Gingerbread, unless the fallback prefers a chooser, the asset is
	 * streamed straight into WallpaperManager. Otherwise the photo is exported, resolved to a
	 * MediaStore URI and offered through an ACTION_ATTACH_DATA chooser, with a fallback dialog or
	 * a direct stream when no app can handle it.
	 */
	private void setAsWallpaper(int photoIndex) {
		
		final int itemId = photoIndex;
		if (canSetWallpaper) {
		
  			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
  					&& !WallpaperFallback.preferChooser()) {
  				String filePath = getPhotoAssetPath(itemId);
        		if (filePath != "") {
	 				try {
	 					 // The flag is raised before setStream, so a change broadcast that comes
	 					 // while the stream is still being written still finds it set.
	 					 wallpaperChangePending = true;
	 					 InputStream photoStream = getResources().getAssets().open( filePath); 
	 					 try {
	 						 WallpaperManager.getInstance(Gallery127952.this).setStream(photoStream);
	 					 } finally {
	 						 photoStream.close();
	 					 }
	 					 getActivityTitleForAnalytics();
	 				} catch (IOException e) { //If the file doesn't exist, this will throw an IOException
						wallpaperChangePending = false;
	 					Toast.makeText(Gallery127952.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show(); 	 					
	 				}
        		}
		
            } else if (canSetWallpaper) {
	        	
		        	String filePath = getPhotoAssetPath(itemId);        			                        	
		        	
		        	if (filePath != "") {
		        		
		        		Uri fileUri = exportPhotoToPictures(itemId, canSetWallpaper);

		                
		        		File mediaFile = new File(fileUri.getPath());

		        		String mediaFilePath = mediaFile.getAbsolutePath();
		        		
		        		ContentResolver contentResolver = getContentResolver();

		        		
		        		
		        		// find the file in the MediaStore
		        		Cursor cursor = contentResolver.query(
		        		  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		        		  new String[] { MediaStore.Images.ImageColumns._ID },
		        		  MediaStore.Images.ImageColumns.DATA + "=? ",
		        		  new String[] { mediaFilePath }, null );
		        		
		        		// A file already in MediaStore is reused through its row id, for example
		        		// id 57 gives the images content URI ending in "/57". An existing file
		        		// that is not yet indexed gets a new row; if neither holds, the chooser
		        		// step is skipped.
		        		if (cursor != null && cursor.moveToFirst()) {

		        			int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
		        			int mediaId = cursor.getInt(idIndex);
		        			fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
		        			
		        		} else if (mediaFile.exists()) {
		        			// otherwise register the existing file with the MediaStore
		        			ContentValues mediaValues = new ContentValues();

		        			mediaValues.put(MediaStore.Images.ImageColumns.DATA, mediaFilePath);
		        			
		        			// Inserting only the DATA column registers the exported file, and the
		        			// returned URI is what the chooser receives.
		        			fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues);
		                    
		        		} else {
		        			fileUri = null;
		        		}
		        		if (cursor != null) {
		        			cursor.close();
		        		}
		        		
		        		if (fileUri != null) {
			        		
			        		// Read and write grants let the receiving app open the MediaStore
			        		// item. NEW_TASK is added on the chooser because it is started as a
			        		// separate task.
			        		Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			                attachIntent.setDataAndType(fileUri, "image/*");
			                attachIntent.putExtra("mimeType", "image/*");
			                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			                String chooserTitle = getString(R.string.set_as_chooser_title);
			         	
			                attachIntent = Intent.createChooser(attachIntent, chooserTitle);
			                attachIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			                getActivityTitleForAnalytics();
			        		
			                try {
			                	startActivity(attachIntent);
				                
			                } catch (ActivityNotFoundException e) {
			                	//If there is no activity to handle set as, use the manual method instead
			                	
			                	//If the WallpaperFallback dialog is available, use it
			                	if (WallpaperFallback.hasFallback()) {
			                		// Once the fallback dialog is shown, this path ends here and
			                		// does not also try the direct stream.
			                		WallpaperFallback.showFallback(this);
			                		return;
			                	}
			                	
			                	try {
			                		
				 					if (filePath != "") {
				 	 					 try {
				 							 // This direct stream matches the pre-Gingerbread
				 							 // branch: the flag is set first and cleared with a
				 							 // failure toast if the asset cannot be opened or
				 							 // written.
				 							 wallpaperChangePending = true;
				 			          		 InputStream photoStream = getResources().getAssets().open( filePath); 
				 							 try {
				 								 WallpaperManager.getInstance(Gallery127952.this).setStream(photoStream);
				 							 } finally {
				 								 photoStream.close();
				 							 }
				 							 getActivityTitleForAnalytics();
				 						} catch (IOException e2) { //If the file doesn't exist, this will throw an IOException
				 							wallpaperChangePending = false;
				 			 				Toast.makeText(Gallery127952.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show(); 	 					
				 			 			}
				 					}
		
			                	} catch (NullPointerException e2) {
			                	}
							}
		        		}

		        	}
            }			
		
		}
	}
	
	/**
	 * Returns the asset path of the full-size photo for an adapter position, or the empty string
	 * when that entry is blank. The position must be a valid index into the photo file array.
	 */
	private String getPhotoAssetPath(int photoIndex) {
		
		String filePath = "";
		
		int photoFileArrayId = R.array.Gallery127952_photo_files;
    	Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoFileArrayId);
    	
        if (!"".equals(photoFiles[photoIndex])) {
        	filePath = "Gallery127952/gallery_742953_690869_127952/" + photoFiles[photoIndex];

        }
        
        return filePath;

	}
	
	private Uri exportPhotoToPictures(int photoIndex, boolean isWallpaper) {
		
		String filePath = "";
		File saveFile = null;
        Uri fileUri = null;
        
        filePath = getPhotoAssetPath(photoIndex);
        
        if (filePath != "") {
	        
	    	fileUri = Uri.parse(filePath);
	        if (fileUri != null) {
	            String basePath = fileUri.getLastPathSegment();
	            
	            // The extension keeps its leading dot, so "b.jpg" gives ".jpg" and a wallpaper
	            // export becomes "wallpaper.jpg".
	            String extension = basePath.substring(basePath.lastIndexOf("."));
	            if (isWallpaper) {
		            if (basePath != null && !"".equals(basePath)) {
		            	extension = basePath.substring(basePath.lastIndexOf("."));
			        	basePath = "wallpaper";
		            } else {
		            	basePath = "wallpaper";
		                extension = ".jpg";
		            }
	            } else { // is download
		            if (basePath == null || "".equals(basePath)) {
			        	basePath = "image";
		                extension = ".jpg";
		            }	            	
	            }

	            File savePath = null;

	            // FROYO and later use the platform's public Pictures directory; older releases
	            // build a "Pictures" path under the external storage root.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	            	
	            	savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 	File.separator + "Red Dead Wallpaper");
	            	
	            } else {
	            	File saveDirectory = Environment.getExternalStorageDirectory();
	            	savePath = new File(saveDirectory + File.separator + "Pictures" + File.separator + "Red Dead Wallpaper");	            	
	            	
	            }
	
	            if (!savePath.exists()) {
	            	savePath.mkdirs();
			    }
	        
	            String newFilePath =  savePath.getAbsolutePath();
	            
	            if (newFilePath != null) {
	            	// Adds a number before the extension when a file of that name already exists,
	            	// so earlier exports are never overwritten.
	            	newFilePath = uniqueFilePath(newFilePath, basePath, extension);
	            }
		            	
		        if (newFilePath != null) {
			        fileUri = Uri.parse(newFilePath);
			        if (fileUri != null) {
			            saveFile = new File(fileUri.getPath());
			        }
		        } else {
		            fileUri = null;
		        }
		        
	            if (saveFile != null) {
	            	try {
	                    AssetManager fileManager = getResources().getAssets();
	            		// openFd only works on assets stored uncompressed in the package;
	            		// otherwise it throws. On any IOException here, the stack trace is printed,
	            		// the partial copy is deleted, the failure is shown and the URI of the
	            		// missing file is still returned.
	            		AssetFileDescriptor descriptor = fileManager.openFd(filePath);

	            		// The copy finishes before the media scan broadcast, so the scanner sees
	            		// the whole file.
	            		copyAssetToFile(descriptor, saveFile);
	            		
	            		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
		

					} catch (IOException e) {
						e.printStackTrace();
						saveFile.delete();
						Toast.makeText(Gallery127952.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				
	            }
	        }
        } else {
        	fileUri = null;
        }
        
        return fileUri;
	
	}
	
	/**
	 * Streams the asset into targetFile in 8192-byte blocks, then closes both buffered streams;
	 * closing the output wrapper flushes its last block to disk. A read, write or close error is
	 * printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File targetFile)
	  throws IOException {
		
	        FileOutputStream fileOutputStream = null;
			BufferedOutputStream buffOutputStream = null;

	        InputStream fileInputStream = null;
			BufferedInputStream buffInputStream = null;

			try {
				
		        int bufferSize = 8192;
				
				byte[] buffer = new byte[bufferSize];
				
				fileInputStream = descriptor.createInputStream();
				buffInputStream = new BufferedInputStream(fileInputStream);

				fileOutputStream = new FileOutputStream(targetFile);
				buffOutputStream = new BufferedOutputStream(fileOutputStream);

				int n = 0;	
			
				// read returns -1 only at end of stream, and only the n bytes read in each pass
				// are written, so a short last block is not padded.
				while ((n = buffInputStream.read(buffer)) != -1) {
			    	buffOutputStream.write(buffer, 0, n);
				}

			} catch (IOException ex){

				ex.printStackTrace();
				throw ex;
				
			} finally {
				
				// Closing each buffered wrapper also closes the stream under it; each wrapper is
				// closed only if its base stream was opened.
				try {
					
					if (fileInputStream != null) {
						buffInputStream.close();
					}
					if (fileOutputStream != null) {
						buffOutputStream.close();
					}
					
				} catch (IOException closeError){

					closeError.printStackTrace();
					throw closeError;
				}

			}

	}	
    

	@Override
	protected String getActivityTitleForAnalytics() {
		
		return getString(R.string.Gallery127952_activity_title);
	}
	
	@Override
    public void onBackPressed() {
		
        super.onBackPressed();
    }

   @Override
   public void onDestroy() {
       super.onDestroy();
       unregisterReceiver(wallpaperReceiver);

       
   }

   /**
    * Reacts to the system wallpaper-changed broadcast, but shows the success toast only if this
    * activity raised the flag, then clears it so one change gives one toast.
    */
   private final class WallpaperReceiver extends BroadcastReceiver {
       @Override
       public final void onReceive(Context context, Intent intent) {
           
           if (wallpaperChangePending) {
        	   Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show(); 	 					
               
        	   wallpaperChangePending = false;
           }
           
       }
   }

	@Override
	protected String getActivityTypeForAnalytics() {
	
		return "Photo Index";

	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * The parent is reachable only when the current theme style matches "material".
	 */
	@Override
	protected boolean isParentReachable() {
		return themeHelper.isThemeStyle(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//General method to prevent file conflicts if there is already a file with the same name in the same directory
	private static String uniqueFilePath(String newFilePath, String cleanFileName, String extension)
	{
        
		// Builds "name+extension" and, while that file exists, tries name1, name2 and so on. For
		// example, if wallpaper.jpg and wallpaper1.jpg exist, the result is wallpaper2.jpg.
		File file;
		String filePath;
		
		int i = 0;
		String fileName = cleanFileName + extension;
		
        file = new File(newFilePath, fileName);
        while (file.exists()) {
        	i++;
        	fileName = cleanFileName + i + extension;
        	file = new File(newFilePath, fileName);
            
        }
        
        filePath = "file://" + newFilePath + File.separator + fileName;

        return filePath;
    }
}
