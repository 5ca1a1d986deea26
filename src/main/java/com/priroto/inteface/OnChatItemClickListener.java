/*
 * Declares three click callbacks (photo, face and text), each given an int position.
 */
package com.priroto.inteface;

 public interface OnChatItemClickListener {
	public void onPhotoClick(int position);
	public void onFaceClick(int position);
	public void onTextClick(int position);
    
    
}
