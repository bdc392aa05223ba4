/*
 * Builds one screen holding every kind of control when the MIDlet starts, shows it, and prints
 * each event sent by the controls that have a listener. The MIDlet itself is that listener,
 * registered on the button, both radio choices, their group, the checkbox, the image label and the
 * slider; the text field and text area get none. Pausing and destroying do nothing.
 */
package lwtdemo;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import standin.j3d.Graphics3DSurface;

import com.motorola.graphics.j3d.AffineTrans;
import com.motorola.graphics.j3d.Effect3D;
import com.motorola.graphics.j3d.Figure;
import com.motorola.graphics.j3d.FigureLayout;
import com.motorola.lwt.Button;
import com.motorola.lwt.Checkbox;
import com.motorola.lwt.CheckboxGroup;
import com.motorola.lwt.ComponentListener;
import com.motorola.lwt.ComponentScreen;
import com.motorola.lwt.ImageLabel;
import com.motorola.lwt.Slider;
import com.motorola.lwt.TextArea;
import com.motorola.lwt.TextField;

/**
 * Example MIDlet: one ComponentScreen with every LWT control; each event is printed. The image
 * label shows a Figure drawn through the stand-in 3D surface, a cross at the image's middle.
 */
public class ExampleMIDlet extends MIDlet implements ComponentListener {

    protected void startApp() {
        ComponentScreen screen = new ComponentScreen();

        Button button = new Button("Button");
        button.setComponentListener(this);
        screen.add(button);

        // The group is made first; each choice then joins both the group, which links their
        // selection, and the screen, which places and draws it.
        CheckboxGroup radio = new CheckboxGroup(Checkbox.STYLE_RADIO_BUTTON);
        radio.setComponentListener(this);
        for (int i = 1; i <= 2; i++) {
            Checkbox choice = new Checkbox("Radio " + i);
            choice.setComponentListener(this);
            radio.add(choice);
            screen.add(choice);
        }

        Checkbox checkbox = new Checkbox("Checkbox");
        checkbox.setComponentListener(this);
        screen.add(checkbox);

        Image image = Image.createImage(24, 24);
        // The figure is drawn into the mutable image's Graphics before the image is given to the
        // label, so the label starts with the drawn pixels.
        new Graphics3DSurface(image.getGraphics()).drawFigure(new Figure(new byte[] { 1, 2, 3, 4 }), 0, 0,
                new FigureLayout(new AffineTrans(), 100, 100, 12, 12), new Effect3D());
        // ControlsTest shows that only the four-argument form is actuated by fire and taps, so
        // this label sends action events.
        ImageLabel imageLabel = new ImageLabel(image, null, image, "Image label");
        imageLabel.setLabelLocation(ImageLabel.LABEL_RIGHT);
        imageLabel.setComponentListener(this);
        screen.add(imageLabel);

        // ControlsTest shows the constructor clamping its third argument to its second, so this is
        // a maximum of 100 starting at 50.
        Slider slider = new Slider(true, 100, 50);
        slider.setComponentListener(this);
        screen.add(slider);

        screen.add(new TextField("Text field", 12));
        screen.add(new TextArea("A text area wraps its text to its width.", 3, 12));

        // The screen is made current only after every control has been added.
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean aUnconditional) {
    }

    public void processComponentEvent(Object aObject, int aEvent) {
        // Prints the sender's class name and the numeric event code, so events from different
        // controls can be told apart.
        System.out.println(aObject.getClass().getName() + " event " + aEvent);
    }
}
