/*
 * Shows a preview of a selected model file: a 3D view over its own scene, with the file name and a
 * wrapped description below it. updateProperties fills in the texts, adds lights, loads the OBJ
 * file and aims the camera, either from the model's bounding box or from saved settings.
 * updateProperties adds nodes without removing earlier ones, so clearFileProperties, which removes
 * all scene content, is what empties the view between files.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.loader.ObjLoader;
import ab.j3d.loader.ResourceLoader;
import ab.j3d.model.Light3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.View3D;

import com.rentario.oss.ui.explorer.VirtualFile;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

public class FilePropertiesPanel
	extends JPanel
{

	private final JLabel _fileName;

	private final Scene _scene;

	private final View3D _view;

	private final JTextArea _fileDescription;

	public FilePropertiesPanel( final RenderEngine renderEngine )
	{
		setLayout( new BorderLayout() );

		final Scene scene = new Scene( 1.0 );

		final View3D view = renderEngine.createView( scene );
		view.setProjectionPolicy( ProjectionPolicy.PERSPECTIVE );
		// The initial camera looks from the origin toward a point just above it on Z; look or
		// loadSettings replaces this once a model loads.
		view.setCameraControl( new FromToCameraControl( view, Vector3D.ZERO, new Vector3D( 0, 0, 0.1 ) ) );

		// Seven rows tall; zero columns lets the layout decide the width.
		final JTextArea fileDescription = new JTextArea( 7, 0 );
		fileDescription.setLineWrap( true );
		fileDescription.setWrapStyleWord( true );
		fileDescription.setBorder( BorderFactory.createEtchedBorder() );
		fileDescription.setMargin( new Insets( 5, 5, 5, 5 ) );

		final JScrollPane fileDescriptionPanel = new JScrollPane( fileDescription, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		fileDescriptionPanel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

		final JPanel viewPanel = new JPanel( new BorderLayout() );
		viewPanel.add( view.getComponent(), BorderLayout.CENTER );
		viewPanel.setBorder( BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder( 5, 5, 5, 5 ),
			BorderFactory.createEtchedBorder() ) );

		// A single space gives the label a text height before any file is shown.
		final JLabel fileName = new JLabel( " " );
		fileName.setHorizontalAlignment( SwingConstants.CENTER );
		fileName.setVerticalAlignment( SwingConstants.CENTER );

		final JPanel infoPanel = new JPanel( new BorderLayout() );
		infoPanel.add( fileName, BorderLayout.NORTH );
		infoPanel.add( fileDescriptionPanel, BorderLayout.CENTER );

		this.add( viewPanel, BorderLayout.CENTER );
		this.add( infoPanel, BorderLayout.SOUTH );

		_scene = scene;
		_view = view;

		_fileName = fileName;
		_fileDescription = fileDescription;
	}

	public void updateProperties( final VirtualFile selectedFile, final ResourceLoader resourceLoader, final String filePath, final Properties cameraSettings )
	{
		final View3D view = _view;
		final JTextArea fileDescription = _fileDescription;

		_fileName.setText( selectedFile.getName() );
		fileDescription.setText( selectedFile.getDescription( getLocale() ) );
		// Moving the caret to the start keeps the scroll pane at the top of a long description.
		fileDescription.setCaretPosition( 0 );

		final Scene scene = _scene;
		// Lights are added again on every call, even when the model then fails to load.
		addLegacyLights( scene );

		final Matrix3D sceneTransform = Matrix3D.IDENTITY.rotateZ( 1.8 );

		try
		{
			final Object3D object3D = ObjLoader.load( sceneTransform, resourceLoader, filePath );
			final Bounds3D box = object3D.getOrientedBoundingBox();
			// The camera is aimed and the object added only when a bounding box exists.
			if ( box != null )
			{
				final Vector3D size = box.size();
				// The cast relies on the FromToCameraControl installed in the constructor.
				final FromToCameraControl cameraControl = (FromToCameraControl)view.getCameraControl();

				if ( cameraSettings == null )
				{
					// The eye sits at 1.5 times the width, the full depth and twice the height,
					// and the target is at half the height divided by the scene unit. For a size
					// of (1000, 500, 800) and unit 1.0, the eye is (1500, 500, 1600) and the
					// target is (0, 0, 400).
					cameraControl.look(
						new Vector3D( 1.5 * size.x, size.y, size.z * 2.0 ),
						new Vector3D( 0, 0, ( size.z / 2.0 ) / scene.getUnit() ) );
				}
				else
				{
					cameraControl.loadSettings( cameraSettings );
				}

				scene.addContentNode( "obj Cube", Matrix3D.IDENTITY, object3D );
			}
		}
		catch ( final Exception e )
		{
			// Load errors are only printed; the name and description already show the new file.
			e.printStackTrace();
		}
	}

	/**
	 * Sets a dim ambient of 0.04 per channel and adds six point lights at fixed positions; the
	 * "2"/"2a" and "3"/"3a" pairs share positions.
	 */
	public static void addLegacyLights( final @NotNull Scene scene )
	{
		scene.setAmbient( 4 / 100.0f, 4 / 100.0f, 4 / 100.0f );

		scene.addContentNode(
			"legacy-light-1",
			Matrix3D.getTranslation( 65000.0, 105000.0, 105000.0 ),
			new Light3D( 1.0f, 300000.0f ) );
		scene.addContentNode(
			"legacy-light-1a",
			Matrix3D.getTranslation( 70000.0, 80000.0, 105000.0 ),
			new Light3D( 1.0f, 300000.0f ) );
		scene.addContentNode(
			"legacy-light-2",
			Matrix3D.getTranslation( -20000.0, -100000.0, -20000.0 ),
			new Light3D( 1.0f, 300000.0f ) );
		scene.addContentNode(
			"legacy-light-2a",
			Matrix3D.getTranslation( -20000.0, -100000.0, -20000.0 ),
			new Light3D( 1.0f, 300000.0f ) );
		scene.addContentNode(
			"legacy-light-3",
			Matrix3D.getTranslation( 100000.0, -50000.0, -100000.0 ),
			new Light3D( 1.0f, 300000.0f ) );
		scene.addContentNode(
			"legacy-light-3a",
			Matrix3D.getTranslation( 100000.0, -50000.0, -100000.0 ),
			new Light3D( 1.0f, 300000.0f ) );
	}

	public void clearFileProperties( final String notAvailable )
	{
		_fileName.setText( "" );
		_fileDescription.setText( notAvailable );
		// This also removes the lights, which the next updateProperties call adds again.
		_scene.removeAllContentNodes();
	}

}
