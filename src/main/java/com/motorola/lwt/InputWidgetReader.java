package com.motorola.lwt;

/**
 * Waits on a background thread for the native input widget to finish, then copies its text back.
 */
final class InputWidgetReader extends Thread
{
	private final TextComponent component;

	public void run()
    	{
		// wait until the native input widget signals that it is done
		
	 	while (TextComponent.enteringText)
        	{
            		try
			{
        	   		// Polls every 250 ms; interrupts are ignored and polling continues.
        	   		Thread.sleep(250);
             		}
			catch (Exception e)
			{
             		}
       		}

      		String s = TextComponent.getInputWidgetText0();
        	// A null result leaves the text unchanged.
        	if (s != null)
			component.setText(s);
    	}

	InputWidgetReader(TextComponent component)
    	{
        	this.component = component;
    	}
}
