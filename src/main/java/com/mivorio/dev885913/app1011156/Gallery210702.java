/*
 * Shows a grid of photos bundled as app assets and lets the user open one, share it or set it as
 * wallpaper. onCreate sizes square thumbnails from the display and builds a GalleryAdapter, which
 * reads the file names and loads thumbnails through ImageCache. A tap goes through PhotoViewHolder
 * to onItemClicked, which opens a detail activity found by class name. A long press builds a
 * context menu whose group id selects share (3) or wallpaper (1). The wallpaper route checks
 * storage permission, possibly finishing in onRequestPermissionsResult, then applyWallpaper copies
 * the asset out and hands it to a "set as" chooser or WallpaperManager; wallpaperSetPending links
 * that step to WallpaperChangeReceiver's success toast.
 */
package com.mivorio.dev885913.app1011156;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery210702 extends MivorioActivity implements ItemClickListener {

		/**
		 * Request code stored in permissionRequestCode before asking for storage access and
		 * matched again in onRequestPermissionsResult.
		 */
		static final int PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER = 2;

		/**
		 * Static because the static PhotoViewHolder reads these flags to decide whether to attach
		 * a context menu and which entries to add.
		 */
		private static boolean shareEnabled = true;
		private static boolean wallpaperEnabled = !BuildChecks.isWallpaperDisabled();
		private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();

		/**
		 * -1 means no theme chosen yet; onCreate resolves it from AppConfig only in that case.
		 */
		int themeResId = -1;
		protected RecyclerView recyclerView;
		protected RecyclerView.LayoutManager layoutManager;
		private int lastSelectedPosition = -1;

		/**
		 * Set true just before a direct WallpaperManager.setStream call and cleared on IOException
		 * or by WallpaperChangeReceiver after its toast; the chooser route never sets it.
		 */
		private boolean wallpaperSetPending = false;
		private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
		GalleryAdapter adapter;
		/**
		 * Both computed in onCreate from the display size; thumbnailSize is then rounded so
		 * spanCount squares fill the width.
		 */
		private int thumbnailSize = 0;
		private int spanCount = 0;
		/**
		 * VERTICAL, the default, gives a GridLayoutManager plus spacing decoration; any other
		 * value gives a single-column LinearLayoutManager.
		 */
		private int layoutType = RecyclerView.VERTICAL;

		/**
		 * Copies the asset at position into a public Pictures album under a name that does not
		 * overwrite existing files, asks the media scanner to index it, and returns its file Uri.
		 * outputUri is assigned once a name is chosen, before the copy runs, so callers get it
		 * whether or not the copy succeeded. For a wallpaper the base name becomes "wallpaper"
		 * with the asset's extension, e.g. sunset.png is written as wallpaper.png, or
		 * wallpaper1.png if that exists.
		 */
		private Uri exportPhotoUri(int position, boolean wallpaper) {
			boolean success = false;
			String fileName = "";
			String extension = "";
			String imagePath = getPhotoPath(position);
			Uri inputUri = null;
			Uri outputUri = null;
			File outputFile = null;
			if (imagePath != "") {
				inputUri = Uri.parse(imagePath);
				if (inputUri != null) {
					fileName = inputUri.getLastPathSegment();
					extension = fileName.substring(fileName.lastIndexOf("."));
					if (wallpaper) {
						if (fileName != null && ! "".equals(fileName)) {
							// Extract the extension
							extension = fileName.substring(fileName.lastIndexOf("."));
							fileName = "wallpaper";
						}
						else {
							fileName = "wallpaper";
							extension = ".jpg";
						}
					}
					else if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						extension = ".jpg";
					}
					// Before FROYO getExternalStoragePublicDirectory does not exist, so the same
					// Pictures path is built by hand from the storage root.
					File albumsDir;
					// Album directory under Pictures
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						albumsDir = new File(Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES), File.separator + "Doctor Stone HD Wallpaper");
					}
					else {
						albumsDir = new File(Environment.getExternalStorageDirectory()
								+ File.separator + "Pictures" + File.separator + "Doctor Stone HD Wallpaper");
					}
					// The mkdirs result is not checked; if the directory cannot be made, opening
					// the FileOutputStream throws an IOException and the failure toast is shown.
					if (!albumsDir.exists()) {
						albumsDir.mkdirs();
					}
					String directoryPath = albumsDir.getAbsolutePath();
					if (directoryPath != null) {
						// Use "uniqueFileUri" to avoid overwriting
						String uri = uniqueFileUri(directoryPath, fileName, extension);
						if (uri != null) {
							outputUri = Uri.parse(uri);
							if (outputUri != null) {
								outputFile = new File(outputUri.getPath());
							}
						}
					}
					if (outputFile != null) {
						// Drop the file into place.
						try {
							// AssetFileDescriptor.openFd works only for assets stored uncompressed
							// in the package; otherwise it throws and the catch shows the failure
							// toast.
							AssetFileDescriptor fd = getResources().getAssets().openFd(imagePath);
							copyStream(fd, outputFile);
							success = true;
						}
						catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
						if (success) {
							// The scan broadcast lets the new file reach MediaStore, which
							// applyWallpaper queries by path right after this returns.
							Intent notifyScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
							sendBroadcast(notifyScannerIntent);
						}
					}
				}
			}
			return outputUri;
		}

		// Avoids overwriting an existing file, picks a slightly different name based on what already exists
		// Extension must start with a ".".
		private static String uniqueFileUri(final String path, String filename, String extension) {
			String newFilename = filename + extension;
			int suffix = 0;
			File test = new File(path, newFilename);
			while (test.exists()) {
				newFilename = filename + (++suffix) + extension;
				test = new File(path, newFilename);
			}
			return "file://" + path + File.separator + newFilename;
		}

			// Copies the data of one stream into another
			private static void copyStream(AssetFileDescriptor source, File target) throws IOException {
				InputStream in = null;
				OutputStream out = null;
				try

				{
					byte[] buffer = new byte[8192];
					in = new BufferedInputStream(source.createInputStream());
					out = new BufferedOutputStream(new FileOutputStream(target));
					int bytesRead;
					while ((bytesRead = in.read(buffer)) != -1) {
						out.write(buffer, 0, bytesRead);
					}
				}
				catch (IOException ioe) {
					ioe.printStackTrace();
					throw ioe;
				}
						finally {
							try {
								if (in != null) {
									in.close();
								}
								if (out != null) {
									out.close();
								}
							}
							catch (IOException ioe) {
								ioe.printStackTrace();
								throw ioe;
							}
				}
			}


			/**
			 * Item count is the length of Gallery210702_photo_index_files, while getPhotoPath
			 * indexes Gallery210702_photo_files with the same positions, so both arrays must keep
			 * the same order and length.
			 */
			public static final class GalleryAdapter extends RecyclerView.Adapter {
				private final LayoutInflater inflater;
				Resources resources;
				int photoFilesArrayId = R.array.Gallery210702_photo_index_files;
				String[] photoFiles;
				private int thumbnailSize;
				private ImageCache imageCache = null;
				private ItemClickListener itemClickListener;

				public GalleryAdapter(final Context context, int thumbnailSize, final ItemClickListener itemClickListener) {
					this.inflater = LayoutInflater.from(context);
					imageCache = ImageCache.getInstance(context);
					resources = context.getResources();
					photoFiles = resources.getStringArray(photoFilesArrayId);
					this.thumbnailSize = thumbnailSize;
					this.itemClickListener = itemClickListener;
				}

				@Override
				public int getItemCount() {
					return photoFiles.length;
				}

				@Override
				public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
					PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
					if (photoHolder != null) {
						if (photoHolder.thumbnailView != null) {
							// The tag records which asset path this view expects. When the cache
							// already holds the drawable it is shown at once and the tag cleared;
							// otherwise the view keeps the tag, and loadTask, handed to the cache,
							// targets this view and path.
							final String path = "Gallery210702/gallery_1011156_885913_210702/" + photoFiles[position];

							final ImageLoadTask loadTask = new ImageLoadTask(photoHolder.thumbnailView, path);
							photoHolder.thumbnailView.setTag(path);
							BitmapDrawable bitmapDrawable = imageCache.getDrawable(path, loadTask);
							if (bitmapDrawable != null) {
								photoHolder.thumbnailView.setImageDrawable(bitmapDrawable);
								photoHolder.thumbnailView.setTag(null);
							}
						}
					}
				}

				@Override
				public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
					Context context = parent.getContext();
					LayoutInflater inflater = LayoutInflater.from(context);
					//View we will return
					final View photoEntryView = inflater.inflate(R.layout.index_grid_entry, parent, false);
					// Passing thumbnailSize lets every holder force its ImageView to the same
					// square size computed in onCreate.
					return new PhotoViewHolder(photoEntryView, this.thumbnailSize, itemClickListener);
				}

				/**
				 * Forwards taps to the listener with the adapter position, and registers itself as
				 * context-menu creator only when sharing or wallpaper is enabled.
				 */
				public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
					ImageView thumbnailView = null;
					private ItemClickListener clickListener;

					public PhotoViewHolder(View photoEntryView, int thumbnailSize, ItemClickListener clickListener) {
						super(photoEntryView);
						this.clickListener = clickListener;
						photoEntryView.setOnClickListener(this);
						if (wallpaperEnabled || shareEnabled) {
							photoEntryView.setOnCreateContextMenuListener(this);
						}
						thumbnailView = photoEntryView.findViewById(R.id.thumbnail);
						if (thumbnailView != null) {
							// Set the thumbnail view to the right size
							final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
							thumbnailView.setLayoutParams(layoutParams);
						}
					}

					@Override
					public void onClick(View v) {
						if (clickListener != null) {
							// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
							// item is being removed or rebound; that value is passed on unchanged.
							final int position = getAdapterPosition();
							clickListener.onItemClicked(position);
						}
					}

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
						// Each entry's item id carries the adapter position and its group id the
						// action (1 wallpaper, 3 share); onContextItemSelected decodes both.
						final int currentPosition = getAdapterPosition();
						menu.setHeaderTitle(R.string.photo_context_menu_title);
						if (wallpaperEnabled) {
							menu.add(1, currentPosition, 0, R.string.photo_context_menu_wallpaper);
						}
						if (shareEnabled) {
							menu.add(3, currentPosition, 0, R.string.photo_context_menu_share);
						}
					}
				}
			}

			/**
			 * Returns the asset path for position, or "" when that array entry is empty.
			 */
			private String getPhotoPath(int position) {
				String assetPath = "";
				String[] photoFiles = getResources().getStringArray(R.array.Gallery210702_photo_files);
				if (photoFiles[position] != "") {
								assetPath = "Gallery210702/gallery_1011156_885913_210702/" + photoFiles[position];
				}
				return assetPath;
			}

			@SuppressLint("NewApi")
			private void applyWallpaper(int position) {
				InputStream imageStream = null;
				if (wallpaperEnabled) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PermissionHelper.isSetAsSupported()) {
						String path = getPhotoPath(position);
						if (path != "") {
							// wallpaperEnabled is true on this branch, so the exported copy is
							// named wallpaper plus its extension.
							File wallpaperFile = new File(exportPhotoUri(position, wallpaperEnabled).getPath());
							String picturePath = wallpaperFile.getAbsolutePath();

							ContentResolver cr = getContentResolver();
							Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
									MediaStore.Images.Media._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { picturePath }, null);
							Uri uri = null;

							if (cursor != null && cursor.moveToFirst()) {
								int currentId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

								Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
								// Builds the content Uri from the row id, e.g. id 42 gives
								// EXTERNAL_CONTENT_URI followed by /42.
								uri = Uri.withAppendedPath(baseUri, "" + currentId);
							}
							else {
								// No row yet, for example when the scan requested in
								// exportPhotoUri has not finished, so a row is inserted for the
								// file if it exists.
								if (wallpaperFile.exists()) {
									ContentValues values = new ContentValues();
									values.put(MediaStore.Images.Media.DATA, picturePath);
									uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
								}
							}
							if (cursor != null) {
								cursor.close();
							}
							if (uri != null) {
								Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
								intent.setDataAndType(uri, "image/*");
								intent.putExtra("mimeType", "image/*");
								// The receiving app reads the image through this content Uri, so
								// read and write grants travel with the intent.
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								Intent intentChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
								intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								try {
									startActivity(intentChooser);
								}
								catch (ActivityNotFoundException e) {
									if (PermissionHelper.shouldRequestPermission()) {
										PermissionHelper.requestPermission(this);
									}
									else {
										// No activity to handle the chooser, set the wallpaper directly
										try {
											if (path != "") {
												try {
													wallpaperSetPending = true;
													imageStream = getResources().getAssets().open(path);
													WallpaperManager.getInstance(this).setStream(imageStream);
												}
												catch (IOException e2) {
													wallpaperSetPending = false;
													Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
												}
											}
										}
										catch (NullPointerException ex) {
										}
									}
								}
							}
						}
					}
					else {
						String path = getPhotoPath(position);
						if (path != "") {
							try {
								wallpaperSetPending = true;
								imageStream = getResources().getAssets().open(path);

									WallpaperManager.getInstance(this).setStream(imageStream);
							}
							catch (IOException e) {
								wallpaperSetPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					}
				}
				// Closes the asset stream opened by either direct WallpaperManager path; setStream
				// has finished reading by then.
				if (imageStream != null) {
					try {
						imageStream.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			/**
			 * Registered in onCreate and unregistered in onDestroy. It toasts only while
			 * wallpaperSetPending is true and then clears the flag, so later wallpaper changes
			 * show nothing.
			 */
			private final class WallpaperChangeReceiver extends BroadcastReceiver {
				@Override
				public void onReceive(final Context context, Intent intent) {
					if (wallpaperSetPending) {
						Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
						wallpaperSetPending = false;
					}
				}
			}

			@Override
			public boolean onContextItemSelected(MenuItem item) {
				int id = item.getItemId();
				// Check if this was for a list item rather than the whole list
				if (id != AdapterView.INVALID_POSITION) {
					switch (item.getGroupId()) {
						case 3: {
							Intent intent = null;
							if (shareEnabled) {
								// The shared stream is a content Uri from the app's asset provider
								// plus the asset path; the type is always image/jpeg, whatever the
								// file's extension.
								intent = new Intent(Intent.ACTION_SEND);
								intent.setType("image/jpeg");
								// Add the URI to the Intent.
								String path = getPhotoPath(id);
								if (path != "") {
									intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev885913.app1011156.provider.FileAssetProvider/" + path));
									intent = Intent.createChooser(intent, getString(R.string.share_using));
								}
								else {
									intent = null;
								}
							}
							if (intent != null) {
								startActivity(intent);
								return true;
							}
							break;
						}

						case 1: {
							if (wallpaperEnabled) {
								// Stored in fields because the permission result arrives later in
								// onRequestPermissionsResult, which gets only the request code.
								permissionRequestCode = PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER;
								pendingPosition = id;
								if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									// Need to ask for permission - either check for a rationale to show, or just ask...
									if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
										String message = getString(R.string.file_save_permission_request);
										DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Only the positive button requests permission;
												// cancel just closes the dialog and nothing is
												// applied.
												switch (which) {
													case DialogInterface.BUTTON_POSITIVE:
														ActivityCompat.requestPermissions(Gallery210702.this,
																new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE
																}, permissionRequestCode);
														break;
												}
											}
										};
										new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
									}
									else {
										ActivityCompat.requestPermissions(this,
												new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE
												}, permissionRequestCode);
									}
								}
								else {
									applyWallpaper(pendingPosition);
								}
							}
							break;
						}
						// Group 2 is consumed and returns true with no action.
						case 2: {
							break;
						}
						default: {
							return super.onContextItemSelected(item);
						}
					}
					return true;
				}
				return super.onContextItemSelected(item);
			}


			@Override
			@SuppressWarnings("deprecation")
			public void onItemClicked(int position) {
				// The detail activity is looked up by class name at runtime; if it cannot be found
				// the tap does nothing.
				Class<?> activity = null;
				try {
					activity = Class.forName("com.mivorio.dev885913.app1011156.Gallery210702_Content");
				}
				catch (ClassNotFoundException ignore) {
				}
				if (activity != null) {
					Intent intent = new Intent(this, activity);
					// CLEAR_TOP brings back an existing detail activity in the back stack rather
					// than stacking another, and index_position tells it which photo to show.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					IntentLauncher.launch(this, intent);
				}
			}

			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// Registered before anything else so a wallpaper change after a direct set always
				// reaches the receiver; onDestroy unregisters it.
				IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
				registerReceiver(wallpaperChangeReceiver, intentFilter);

				if (themeResId == -1) {
					themeResId = AppConfig.getThemeResId(this);
				}

				initViews();

				recyclerView = findViewById(R.id.recycler);
				if (recyclerView != null) {
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					// A third of the shorter side sets a first size, spanCount is rounded up so
					// columns cover the width, then the size is recomputed to fill it. E.g.
					// 1000x1920 gives min(333, 640) = 333, 1000/333 = 3, 3 < 3.003 so 4 columns,
					// and 1000/4 = 250 px thumbnails; 1080x1920 stays at 3 columns of 360.
					thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
					spanCount = display.getWidth() / thumbnailSize;
					if (spanCount < (double)display.getWidth() / thumbnailSize) {
						spanCount++;
					}
					thumbnailSize = display.getWidth() / spanCount;
					recyclerView.setHasFixedSize(true);

					switch (layoutType) {
						case RecyclerView.HORIZONTAL:
							layoutManager = new LinearLayoutManager(this);
							break;
						case RecyclerView.VERTICAL:
							layoutManager = new GridLayoutManager(this, spanCount);
							break;
						default:
							layoutManager = new LinearLayoutManager(this);
					}
					recyclerView.setLayoutManager(layoutManager);

					adapter = new GalleryAdapter(this, thumbnailSize, this);
					if (layoutType == RecyclerView.VERTICAL) {
						recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
					}
					recyclerView.setAdapter(adapter);
				}

				// The banner goes into contentAdLayout here and again whenever loadAds runs.
				AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
			}

			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				return super.onOptionsItemSelected(item);
			}

			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				return super.onCreateOptionsMenu(menu);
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

			@Override
			public void onDestroy() {
				super.onDestroy();
				unregisterReceiver(wallpaperChangeReceiver);
			}

			@Override
			public void onBackPressed() {
				super.onBackPressed();
			}

			/**
			 * Both written in onContextItemSelected and read by the rationale dialog and
			 * onRequestPermissionsResult.
			 */
			int permissionRequestCode;
			private int pendingPosition;

			@Override
			public void onRequestPermissionsResult(int requestCode,
			                                       String permissions[], int[] grantResults) {
				switch (requestCode) {
					case PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER: {
						// grantResults is empty when the request is interrupted, so the length
						// check makes that case do nothing.
						if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							applyWallpaper(pendingPosition);
						}
						break;
					}
					default:
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}

			@Override
			protected boolean hasNavigation() {
				return false;
			}

			@Override
			public String[] getMenuClasses() {
				// Class names for the menu come from the activity_000_classes resource array.
				return getResources().getStringArray(R.array.activity_000_classes);
			}

			@Override
			protected String getTitleText() {
				return "Photo Index";
			}

			@Override
			protected String getActivityTitle() {
				return getString(R.string.Gallery210702_activity_title);
			}

			@Override
			protected boolean isAdsEnabled() {
				// Ads are shown only if settingsHelper reports the key "none" as enabled.
				return settingsHelper.isEnabled(this, "none");
			}

			@Override
			protected void initContentView() {
				setContentView(R.layout.photo_index_main);
			}

			@Override
			public void loadAds() {
				super.loadAds();
				// Loads the same content banner as onCreate after the superclass's own ad loading.
				AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
			}
		}
