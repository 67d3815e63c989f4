/*
 * Keeps block populators in an ArrayList whose add refuses null, returning false and leaving the
 * list unchanged.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.ArrayList;

import org.bukkit.generator.BlockPopulator;

public class BlockPopulatorList extends ArrayList<BlockPopulator>{

	private static final long serialVersionUID = 3834666855816653586L;

	@Override
	public boolean add(BlockPopulator populator){
		if(populator != null){
			return super.add(populator);
		}
		
		return false;
	}
	
}
