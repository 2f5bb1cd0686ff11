/*
 * Returns a pooled Message, creating a new one if obtain yields null.
 */
package com.jalvimex.nethospital.common.util;

import android.os.Message;

public class MessageUtils{

	public static Message getMessageObj(){
		Message msg = Message.obtain();
		if(null==msg)
			msg = new Message();
		return msg;
	}
	
}
