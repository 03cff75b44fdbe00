/*
 * Shows a borderless-layout frame holding one image, centered on the screen. The constructor
 * blocks until MediaTracker has loaded the image, so that pack can size the frame from the image's
 * real width and height.
 */
package MH.JavaFoil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;

public class SplashScreen extends Frame
{
    public SplashScreen(String sSplashImage)
    {
        MediaTracker theTracker = new MediaTracker(this);
        Image theImage = Toolkit.getDefaultToolkit().getImage(sSplashImage);
        theTracker.addImage(theImage, 0);
        try
        {
            theTracker.waitForID(0);
        } catch (InterruptedException e)
        {
        }
        add("Center", new ImagePanel(theImage));
        pack();
        Dimension theScreen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the frame using the packed size and the screen size.
        setLocation((theScreen.width - getSize().width) / 2, (theScreen.height - getSize().height) / 2);
    }

    /**
     * A panel that paints the image at its top-left corner and asks for exactly the image's width
     * and height as its preferred size.
     */
    private static class ImagePanel extends Panel
    {
        private Image theImage;

        ImagePanel(Image theImage)
        {
            this.theImage = theImage;
        }

        public Dimension getPreferredSize()
        {
            return new Dimension(theImage.getWidth(this), theImage.getHeight(this));
        }

        public void paint(Graphics g)
        {
            g.drawImage(theImage, 0, 0, this);
        }
    }
}
