package com.miladex.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miladex.R;

import java.io.File;

/**
 * La vista previa del artículo capturado por la cámara. Por el momento
 * es solo this.imagePreview
 */
public class PreviewMediaProfile extends FrameLayout {

	private ImageView imagePreview;

	public PreviewMediaProfile(Context context) {
		super(context);
		init();
	}

	public PreviewMediaProfile(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PreviewMediaProfile(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private final void init() {
		// Inflate into this frame first, because findViewById only finds the image after the
		// layout has been added as a child.
		LayoutInflater.from(getContext()).inflate(R.layout.view_preview_profile, this);
		imagePreview = findViewById(R.id.image_preview);
		// Raises the image above its sibling views from the inflated layout.
		imagePreview.bringToFront();
	}

	/**
	 * Esconder la vista previa
	 */
	public void hide() {
		// Passing null also hides the inner image, so it stays hidden until the next show() call.
		setPreviewImage(null);
		setVisibility(GONE);
	}
	
	public void show(File file)
	{
		setVisibility(VISIBLE);		
		setOnClickListener(null);
		
		// Clear the previous resource, bitmap and click listener so nothing from an earlier call
		// stays on screen.
		imagePreview.setImageResource(0);
		imagePreview.setImageBitmap(null);
		imagePreview.setOnClickListener(null);
		
		setPreviewImage(file);
		
	}
	
	public void show(int res)
	{
		setVisibility(VISIBLE);		
		setOnClickListener(null);
		
		imagePreview.setImageResource(0);
		imagePreview.setImageBitmap(null);
		imagePreview.setOnClickListener(null);
		
		imagePreview.setImageResource(res);
		imagePreview.setVisibility(VISIBLE);
	}	

	/**
	 * Establece la imagen de vista previa a el archivo que se pasa como fichero
	 * @param f el archivo a mostrar, o null para ocultar la imagen
	 */
	@SuppressWarnings("deprecation")
	private void setPreviewImage(File f)
	{		
		// Null clears the background and hides the image instead of showing an empty view. hide()
		// relies on this.
		if (f==null)
		{
			imagePreview.setBackgroundDrawable(null);
			imagePreview.setVisibility(GONE);
		}
		else
		{
			imagePreview.setImageBitmap(Utils.getThumbnail(f));
			imagePreview.setVisibility(VISIBLE);
		}
	}	

}
