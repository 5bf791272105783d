package com.zallavo.panel;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.SideFinish;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

/**
 * Provides functionality to extract edgeband finishing information from a {@link Panel}.
 */
public class SideFinishInfo
{
	/**
	 * Returns a mapping of {@link SideFinish.Side} to {@link String} descriptions of all edgeband finishing in this
	 * panel. Side finishings for which no edgeband is defined will be omitted from the result.
	 *
	 * @param panel Panel to return finishing information for.
	 *
	 * @return Map of {@link SideFinish.Side} to {@link String} for each defined side finish with edgeband type.
	 */
	@NotNull
	public static Map<SideFinish.Side,String> getSideFinishInfo( @NotNull final Panel panel )
	{
		// The EnumMap keeps sides in enum order and holds at most one reference per side, so a
		// later finish on the same side overwrites an earlier one.
		final Map<SideFinish.Side,String> result = new EnumMap<>( SideFinish.Side.class );

		// Insertion order keeps OTHER edgebands in the order they first appear. The TreeSet sorts
		// segment indices and drops duplicates.
		final Map<String,Set<Integer>> otherEdges = new LinkedHashMap<>();

		for ( final SideFinish sideFinish : panel.getSideFinishes() )
		{
			final ArticleDSO edgebandArticle = sideFinish.getEdgebandMaterialArticle();
			if ( edgebandArticle != null )
			{
				final String articleReference = edgebandArticle.getArticleReference();
				final SideFinish.Side side = sideFinish.getSide();

				result.put( side, articleReference );

				//
				// Collect info for description of OTHER-type edgebands.
				//
				if ( side == SideFinish.Side.OTHER )
					otherEdges.computeIfAbsent( articleReference, k -> new TreeSet<>() ).add( sideFinish.getSegmentIndex() );
			}
		}

		//
		// Compose description for OTHER-type edgebands.
		//
		if ( result.get( SideFinish.Side.OTHER ) != null )
		{
			final StringBuilder sb = new StringBuilder();
			for ( final Map.Entry<String,Set<Integer>> entry : otherEdges.entrySet() )
			{
				if ( sb.length() > 0 )
					sb.append( ", " );

				final String articleReference = entry.getKey();
				final Set<Integer> segmentIndices = entry.getValue();

				boolean firstSegment = true;
				for ( final int segmentIndex : segmentIndices )
				{
					if ( firstSegment )
						firstSegment = false;
					else
						sb.append( ',' );

					// Each group is written as its indices, then the reference; for example "1,3:
					// A, 2: B".
					sb.append( segmentIndex );
				}

				sb.append( ": " );
				sb.append( articleReference );
			}

			result.put( SideFinish.Side.OTHER, sb.toString() );
		}

		return result;
	}

}
