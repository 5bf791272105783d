package com.zallavo.layout.configurator;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.ImageSource;
import com.rentario.oss.ui.explorer.ThumbnailItem;
import com.rentario.oss.ui.explorer.ThumbnailView;
import com.rentario.oss.ui.explorer.View;
import com.rentario.oss.ui.explorer.VirtualFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A class to extend the Java Swing JWindow to show a preview of a currently
 * selected item with additional information (dimensions, description, price).
 *
 */
public class ProductInformationWindow
        extends JWindow
        implements MouseMotionListener, MouseListener
{
/**
 * A reference to the Explorer object in which the products are shown.
 */
private final Explorer _explorer;

/**
 * The index of the current selected item to view the information.
 */
private int _currentItem;

/**
 * A reference to the view object in which the products are shown.
 */
private final View _view;

/**
 * A reference to the LayoutConfigurator instance to be able to show the view in the selected locale.
 */
private final LayoutConfigurator _layoutConfigurator;

/*
 * Time delay in ms, to show the information window
 */
private static final long DELAY=700;

/**
 * A Timer object to set the delay at which point the information window should be shown.
 */
private Timer _timer;

/**
 * A TimerTask object to set the delay at which point the information window should be shown.
 */
private TimerTask _timerTask;

/**
 * Determine if the information window has to be made visible or not.
 */
private boolean _showWindow = false;

/**
 * The window starts with no item under the mouse (-1), so the first move over any valid index
 * schedules a popup; the timer thread created here is never cancelled by this class.
 */
public ProductInformationWindow(final Explorer explorer, final ThumbnailView view, final LayoutConfigurator layoutConfigurator)
{
    _layoutConfigurator = layoutConfigurator;
    _currentItem = -1;
    _explorer = explorer;
    _view = view;
    _timer = new Timer();
    _timerTask = null;
}

/**
 * {@inheritDoc}
 */
@Override
public void mouseMoved(final MouseEvent e)
{
        int x = e.getPoint().x;
        int y = e.getPoint().y;

        Point onScreen = _explorer.getLocationOnScreen();
        final int posX = onScreen.x + x;
        final int posY = onScreen.y + y;

        int thumbnailWidth = _explorer.getThumbnailSize() + ThumbnailItem.INSETS.left + ThumbnailItem.INSETS.right;

        // Assumes thumbnails sit in a single row, one per column, so only x picks the item; with
        // thumbnails of 100 and insets of 5 each, x = 230 gives index 2.
        final int newItem = x / thumbnailWidth;

        List<VirtualFile> itemList = _explorer.getFileList();
        // Fires only when the pointer crosses into a different column; an index past the end of
        // the list is ignored but still recorded below.
        if ( (_currentItem != newItem) && (itemList.size() > newItem))
        {
            final VirtualFile current = itemList.get(newItem);
            if (!current.isDirectory())
            {
                // Clearing the content pane here matters because show() adds a new panel each time
                // and never removes the old one.
                if (isVisible())
                {
                    setVisible(false);
                    Container contentPane = getContentPane();
                    contentPane.removeAll();
                }

                // The flag is set before scheduling so a later mouseExited can set it false and
                // stop a task that has already started.
                _showWindow = true;
                // Only the latest task may survive; cancelling the earlier one keeps a fast sweep
                // across thumbnails from opening a popup for each one.
                if (_timerTask != null)
                    _timerTask.cancel();

                TimerTask timerTask = new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // Runs on the java.util.Timer thread after DELAY milliseconds; the window
                        // is built and shown on the Swing event thread.
                        SwingUtilities.invokeLater(() -> show (current, posX, posY));
                    }
                };
                _timerTask = timerTask;
                _timer.schedule(timerTask, DELAY);
            }
            else
            {
                // Hovering a directory closes any open popup but does not schedule a new one.
                if (isVisible())
                {
                    setVisible(false);
                    Container contentPane = getContentPane();
                    contentPane.removeAll();
                }
            }
        }
        _currentItem = newItem;
}

/**
 * {@inheritDoc}
 */
@Override
public void mouseDragged(MouseEvent e)
{
}

@Override
public void mouseEntered(MouseEvent e)
{
    // Motion tracking is attached only while the pointer is inside, so moves outside the view
    // never schedule popups.
    Component viewComponent = _view.getComponent();
    viewComponent.addMouseMotionListener(this);

    if (isVisible())
    {
        setVisible(false);
        Container contentPane = getContentPane();
        contentPane.removeAll();
    }
}

@Override
public void mouseExited(MouseEvent e)
{
    // Cancelling the pending task and clearing the flag together stop the popup both before and
    // after its task has begun.
    if (_timerTask != null)
        _timerTask.cancel();

    _showWindow = false;
    Component viewComponent = _view.getComponent();
    viewComponent.removeMouseMotionListener(this);

    if (isVisible())
    {
        setVisible(false);
        Container contentPane = getContentPane();
        contentPane.removeAll();
    }
    // Reset so that re-entering over the same thumbnail shows its popup again.
    _currentItem = -1;
}

@Override
public void mouseClicked(MouseEvent e)
{
}

@Override
public void mousePressed(MouseEvent e)
{
}

@Override
public void mouseReleased(MouseEvent e)
{
}

/**
 * Make the information window visible and add all information fields.
 *
 * @param current   a reference to the current (selected) product.
 * @param x         the x position at which the information window will be made visible.
 * @param y         the y position at which the information window will be made visible.
 */
private void show (VirtualFile current, int x, int y)
{
    ResourceBundle res = ResourceBundleTools.getBundleHierarchy(getClass(), _layoutConfigurator.getLocale());
    String dimensions = ResourceBundleTools.getString(res, "dimensions", "default");
    String description = ResourceBundleTools.getString(res, "description", "default");
    String price = ResourceBundleTools.getString(res, "price", "default");

    // The horizontal scroll offset is subtracted from x below so the popup follows the scrolled
    // thumbnails.
    int scrollPanePos = _explorer.getViewPortPositionX();

    JPanel panel = new JPanel(new BorderLayout());
    String titleName = current.getName();
    JLabel title = new JLabel(titleName.toUpperCase(), SwingConstants.CENTER);
    Font titleFont = title.getFont();
    float fontSize = titleFont.getSize();
    title.setFont(titleFont.deriveFont(Font.BOLD, fontSize + 6));
    title.setForeground(Color.BLUE);
    title.setOpaque(true);
    title.setBackground(Color.LIGHT_GRAY);
    title.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.black));
    JLabel info = new JLabel("", SwingConstants.LEFT);
    Font infoFont = info.getFont();
    info.setFont(infoFont.deriveFont(Font.PLAIN));

    // add html tags to support new line.
    info.setText("<html><b>" + dimensions + ":</b>  100 x 100 x 100 <br>"
              + "<b>" + description + ":</b>  This nice product has ...  <br><br><br>"
              + "<b>" + price + " :</b>150.00Euro</html>");

    panel.add(title, BorderLayout.NORTH);

    JLabel thumbnailLabel = new JLabel();
    // A null thumbnail, or a failed load, leaves the west label without an icon; the popup is
    // still shown.
    ImageSource thumbnailSource = current.getThumbnail(128, 128);
    if (thumbnailSource != null)
    {
        try
        {
            Image image = thumbnailSource.getImage();
            thumbnailLabel.setIcon(new ImageIcon(image));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    // add the information to the panel.
    panel.add(thumbnailLabel, BorderLayout.WEST);
    panel.add(info, BorderLayout.CENTER);
    panel.add(Box.createRigidArea(new Dimension(20,0)), BorderLayout.EAST);
    panel.setBackground(Color.white);
    panel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.black));

    Container contentPane = getContentPane();
    contentPane.add(panel);
    // Placed 200 pixels above the pointer so the 600 x 200 window does not cover the hovered
    // thumbnail.
    setBounds(x - scrollPanePos, y - 200, 600, 200);

    // Checked last because mouseExited may have cleared the flag after the timer task ran.
    if (_showWindow)
        setVisible(true);
}
}
