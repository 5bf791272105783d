package com.zallavo.layout.configurator;

import ab.j3d.Vector3D;

import com.rentario.oss.LocalizedString;

import java.util.Observable;

/**
 * Descriptor for external articles.
 */
public class ExternalArticleDescriptor
	extends Observable
{
	/**
	 * Side on which a connection is formed.
	 */
	@SuppressWarnings( "PublicInnerClass" )
	public enum ConnectionSide
	{
		/**
		 * Connection on the top side.
		 */
		TOP,

		/**
		 * Connection on the front side.
		 */
		FRONT,

		/**
		 * Connection on the rear side.
		 */
		REAR,

		/**
		 * Connection on the left side.
		 */
		LEFT,

		/**
		 * Connection on the right side.
		 */
		RIGHT,

		/**
		 * Connection on the bottom side.
		 */
		BOTTOM
	}

	/**
	 * Create a new instance.
	 */
	public ExternalArticleDescriptor()
	{
		// Both connection sides default to the bottom.
		realtimeConnectionSide = ConnectionSide.BOTTOM;
		realisticConnectionSide = ConnectionSide.BOTTOM;
	}

	/**
	 * Internal reference.
	 */
	public String internalReference = "";

	/**
	 * External reference.
	 */
	public String externalReference = "";

	/**
	 * Name.
	 */
	public String name = "";

	/**
	 * Display name.
	 */
	public LocalizedString displayName = new LocalizedString();

	/**
	 * Description.
	 */
	public LocalizedString description = new LocalizedString();

	/**
	 * File name of the preview image to use (is the file 'Logo1.png', the name 'Logo1' is preserved here)
	 */
	public String previewFileName = "";

	/**
	 * Sales price.
	 */
	public double salePrice = 0.0;

	/**
	 * Cost price.
	 */
	public double costPrice = 0.0;

	/**
	 * Type for real-time reference (e.g. "ConnectorArticle").
	 */
	public String realtimeType = "";

	/**
	 * Name for real-time reference (e.g. "Connector1").
	 */
	public String realtimeSource = "";

	/**
	 * Scale for real-time reference (e.g. 1.0).
	 */
	public double realtimeScale = 1.0;

	/**
	 * Origin for real-time reference (e.g. [-10 10 0]).
	 */
	public Vector3D realtimeOrigin = Vector3D.ZERO;

	/**
	 * Rotation for real-time reference (e.g. [0 0 15]).
	 */
	public Vector3D realtimeRotation = Vector3D.ZERO;

	/**
	 * Side to which the real-time connection is formed.
	 */
	public ConnectionSide realtimeConnectionSide;

	/**
	 * Type for realistic drawings 3D reference (e.g. "ConnectorArticle").
	 */
	public String realisticType = "";

	/**
	 * Name for realistic drawings 3D reference (e.g. "Connector1").
	 */
	public String realisticSource = "";

	/**
	 * Scale for realistic drawings reference (e.g. 1.0).
	 */
	public double realisticScale = 1.0;

	/**
	 * Origin for realistic drawings reference (e.g. [-10 10 0]).
	 */
	public Vector3D realisticOrigin = Vector3D.ZERO;

	/**
	 * Rotation for realistic drawings reference (e.g. [0 0 15]).
	 */
	public Vector3D realisticRotation = Vector3D.ZERO;

	/**
	 * Camera point to rotate from.
	 */
	public Vector3D realisticCameraFromPoint = Vector3D.ZERO;

	/**
	 * Camera point to rotate to.
	 */
	public Vector3D realisticCameraToPoint = Vector3D.ZERO;

	/**
	 * Side to which the realistic drawings connection is formed.
	 */
	public ConnectionSide realisticConnectionSide;

	/**
	 * Notifies all registered observers that the descriptor has changed.
	 */
	public void changed()
	{
		// setChanged is needed first; without it Observable.notifyObservers does nothing.
		setChanged();
		notifyObservers();
	}
}
