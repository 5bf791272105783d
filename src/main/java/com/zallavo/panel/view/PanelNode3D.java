/*
 * Builds and keeps a scene node that draws a panel and, depending on the view modes, its
 * operations. Operations are chosen by mode, merged with extra ones, cleaned, coalesced and turned
 * into operation models inside a Panel3DModel. update applies a model by rebuilding the children
 * only when it differs from the last applied one, which is held in _currentModel3D. The
 * four-argument constructor builds and applies a model at once.
 */
package com.zallavo.panel.view;

import ab.j3d.model.Node3D;

import com.zallavo.db.DecorLibrary;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.Panel3DModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PanelNode3D
extends Node3D
{
	protected final Panel _panel;

	/**
	 * Last model passed to update, used to skip rebuilding when an equal model arrives; null
	 * before any update and after an update with null.
	 */
	@Nullable
	private Panel3DModel _currentModel3D = null;

	public PanelNode3D( @NotNull final Panel panel )
	{
		_panel = panel;
	}

	public PanelNode3D( @NotNull final Panel panel, @NotNull final Panel3D panel3D, @NotNull final ProductViewOptions.PanelOperationMode panelOperationMode, @NotNull final DecorLibrary decorLibrary )
	{
		this( panel );
		update( createPanel3DModel( panel3D, panelOperationMode, decorLibrary ), panel3D );
	}

	@Nullable
	public Panel3DModel createPanel3DModel( @NotNull final Panel3D panel3D, @NotNull final ProductViewOptions.PanelOperationMode panelOperationMode, @NotNull final DecorLibrary decorLibrary )
	{
		return createPanel3DModel( panel3D, panelOperationMode, decorLibrary, Collections.<Operation>emptyList() );
	}

	@Nullable
	public Panel3DModel createPanel3DModel( @NotNull final Panel3D panel3D, @NotNull final ProductViewOptions.PanelOperationMode panelOperationMode, @NotNull final DecorLibrary decorLibrary, @NotNull final Collection<Operation> extraOperations )
	{
		final Panel panel = _panel;

		final Panel3DModel result;
		// A dimension below 1 (e.g. Dz of 0) yields no model, which update then treats as "clear
		// the node".
		if ( ( panel.getDx() < 1 ) || ( panel.getDy() < 1 ) || ( panel.getDz() < 1 ) )
		{
			result = null;
		}
		else
		{
			// Copied into a new list so the extra operations can be appended; getOperations may
			// return the immutable empty list.
			final List<Operation> mergedOperations = new ArrayList<>( getOperations( panel, panelOperationMode, panel3D.getOperationConversionMode() ) );
			mergedOperations.addAll( extraOperations );

			final List<Operation> cleanedOperations = OperationTools.cleanUpOperations( panel, mergedOperations );
			final List<Operation> operations = OperationTools.coalesceOperations( panel, cleanedOperations );

			result = createPanel3DModel( panel3D, decorLibrary, panel, OperationTools.createOperation3DModels( panel, operations ) );
		}
		return result;
	}

	@NotNull
	public static List<Operation> getOperations( @NotNull final Panel panel, @NotNull final ProductViewOptions.PanelOperationMode panelOperationMode, @NotNull final Panel3D.ConversionMode operationConversionMode )
	{
		final List<Operation> result;
		// Conversion mode NONE overrides the panel operation mode, so no operations are used at
		// all.
		if ( operationConversionMode != Panel3D.ConversionMode.NONE )
		{

			switch ( panelOperationMode )
			{
				case NONE:
					result = Collections.emptyList();
					break;

				case USER:
					result = panel.getOperations();
					break;

				// Every panel operation mode other than NONE and USER falls back to the generated
				// operations.
				default:
					result = panel.getGeneratedOperations();
					break;
			}
		}
		else
		{
			result = Collections.emptyList();
		}
		return result;
	}

	@SuppressWarnings( "BooleanMethodIsAlwaysInverted" )
	public boolean update( @NotNull final List<Operation> operations, final Panel3D panel3D, @NotNull final DecorLibrary decorLibrary )
	{
		// Unlike createPanel3DModel with a mode, this path has no dimension check and no clean-up
		// or coalescing, so the operations are used as given.
		final List<Operation3DModel> operation3DModels = OperationTools.createOperation3DModels( _panel, operations );
		final Panel3DModel panel3DModel = createPanel3DModel( panel3D, decorLibrary, _panel, operation3DModels );
		return update( panel3DModel, panel3D );
	}

	@SuppressWarnings( "BooleanMethodIsAlwaysInverted" )
	public boolean update( @Nullable final Panel3DModel panelModel, final Panel3D panel3D )
	{
		final boolean result;
		if ( panelModel == null )
		{
			// Reports a change only if there were children to remove.
			result = !isLeaf();
			removeAllChildren();
		}
		else
		{
			// Flatness is set before the equality check, so the comparison sees the value the view
			// will use.
			panelModel.setFlatness( panel3D.getFlatness() );

			if ( !panelModel.equals( _currentModel3D ) )
			{
				removeAllChildren();

				addChild( createPanelContent3D( panelModel, panel3D ) );

				// Only ADDITIONAL_GEOMETRY adds one child per operation model; other modes show
				// the panel content alone.
				if ( panel3D.getOperationConversionMode() == Panel3D.ConversionMode.ADDITIONAL_GEOMETRY )
				{
					for( final Operation3DModel operation : panelModel.operations )
					{
						addChild( panel3D.createOperationContent3D( operation ) );
					}
				}

				result = true;
			}
			else
			{
				result = false;
			}
		}
		// Stored on every path, including null, so after a clear the next non-null model never
		// equals the stored one and always rebuilds.
		_currentModel3D = panelModel;
		return result;
	}

	@NotNull
	public Panel3DModel createPanel3DModel( @NotNull final Panel3D panel3D, @NotNull final DecorLibrary decorLibrary, @NotNull final Panel panel, @NotNull final Collection<Operation3DModel> operations )
	{
		return new Panel3DModel( decorLibrary, panel, operations, panel3D.getFlatness() );
	}

	@NotNull
	protected Node3D createPanelContent3D( @NotNull final Panel3DModel panelModel, @NotNull Panel3D panel3D )
	{
		return panel3D.createPanelContent3D( _panel, panelModel );
	}
}
