/*
 * A cancellable Bukkit event that carries one pit activation: the pit block, the entity that
 * caused it, the required id and data for the bottom block B and the head block H above it, their
 * replacement id and data, the restore delay and the blacklist flag. PitfallEngine builds one,
 * calls it through the plugin manager and then reads every field back through the getters, so
 * values set by listeners during dispatch are the ones used.
 */
package com.fentaren.pitfall;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Cancellable event fired before a pit opens. Listeners may change the required and replacement
 * blocks, the delay and the blacklist use.
 */
public class PitfallEvent extends Event implements Cancellable {
	/**
	 * Static and shared by all instances, because Bukkit finds the handlers through
	 * getHandlerList() rather than through an instance.
	 */
	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled = false;
	
	//Required values
	private final Block activationBlock;
	private final Entity entity;
	
	//Optional values
	private int requiredTypeIdB;
	private int requiredTypeIdH;
	private byte requiredDataB = 0;
	/**
	 * -1 on both head fields means "no head check", see requireHType().
	 */
	private byte requiredDataH = -1;
	
	private int newTypeIdB = 0;
	private int newTypeIdH = -1;
	private byte newDataB = 0;
	private byte newDataH = 0;
	private int returnDelay;
	private boolean useBlackList;
	
	/**
	 * Leaves the data fields at their defaults. Required head data stays -1, so requireHType()
	 * depends only on requiredTypeIdH.
	 */
	public PitfallEvent(Block activationBlock, Entity entity, int requiredTypeIdB, int newTypeIdB, int requiredTypeIdH, int newTypeIdH, int returnDelay, boolean useBlackList) {
		// requiredDataB keeps its default of 0, so the bottom block must have data 0 to match.
		this.activationBlock = activationBlock;
		this.entity = entity;
		this.requiredTypeIdB = requiredTypeIdB;
		this.requiredTypeIdH = requiredTypeIdH;
		this.newTypeIdB = newTypeIdB;
		this.newTypeIdH = newTypeIdH;
		this.returnDelay = returnDelay;
		this.useBlackList = useBlackList;
	}
	
	/**
	 * Arguments come in the order bottom required id and data, bottom new id and data, then the
	 * same for the head. The engine passes pit item and data, then 0, 0, then -1, -1, then 0, 0:
	 * no head check, and both blocks become id 0.
	 */
	public PitfallEvent(Block activationBlock, Entity entity, int requiredTypeIdB, byte requiredDataB, int newTypeIdB, byte newDataB, 
												int requiredTypeIdH, byte requiredDataH, int newTypeIdH, byte newDataH, int returnDelay, boolean useBlackList) {
		this.activationBlock = activationBlock;
		this.entity = entity;
		this.requiredTypeIdB = requiredTypeIdB;
		this.requiredTypeIdH = requiredTypeIdH;
		this.requiredDataB = requiredDataB;
		this.requiredDataH = requiredDataH;
		this.newTypeIdB = newTypeIdB;
		this.newTypeIdH = newTypeIdH;
		this.newDataB = newDataB;
		this.newDataH = newDataH;
		this.returnDelay = returnDelay;
		this.useBlackList = useBlackList;
	}
	
	public Block getActivationBlock(){
		return activationBlock;
	}
	public Entity getCause() {
		return entity;
	}
	public int getRequiredTypeIdB(){
		return requiredTypeIdB;
	}
	public void setRequiredTypeIdB(int requiredTypeIdB){
		this.requiredTypeIdB = requiredTypeIdB;
	}
	public byte getRequiredDataB(){
		return requiredDataB;
	}
	public void setRequiredDataB(byte requiredDataB){
		this.requiredDataB = requiredDataB;
	}
	public int getRequiredTypeIdH(){
		return requiredTypeIdH;
	}
	public void setRequiredTypeIdH(int requiredTypeIdH){
		this.requiredTypeIdH = requiredTypeIdH;
	}
	public byte getRequiredDataH(){
		return requiredDataH;
	}
	public void setRequiredDataH(byte requiredDataH){
		this.requiredDataH = requiredDataH;
	}
	public int getNewTypeIdH() {
		return newTypeIdH;
	}
	public void setNewTypeIdH(int newTypeIdH) {
		this.newTypeIdH = newTypeIdH;
	}
	public byte getNewDataH() {
		return newDataH;
	}
	public void setNewDataH(byte newDataH) {
		this.newDataH = newDataH;
	}
	public int getNewTypeIdB() {
		return newTypeIdB;
	}
	public void setNewTypeIdB(int newTypeIdB) {
		this.newTypeIdB = newTypeIdB;
	}
	public byte getNewDataB() {
		return newDataB;
	}
	public void setNewDataB(byte newDataB) {
		this.newDataB = newDataB;
	}
	public int getReturnDelay() {
		return returnDelay;
	}
	public void setReturnDelay(int returnDelay) {
		this.returnDelay = returnDelay;
	}
	/**
	 * False only when both head id and head data are -1.
	 */
	public boolean requireHType() {
		// Example: the first constructor with requiredTypeIdH -1 leaves requiredDataH at -1 and
		// gives false. With head id 5, activate then requires a head of id 5 and data -1.
		return (requiredTypeIdH != -1 || requiredDataH != -1);
	}
	public boolean useBlackList(){
		return useBlackList;
	}
	/**
	 * Overloads the getter's name and acts as the setter.
	 */
	public void useBlackList(boolean useBlackList){
		this.useBlackList = useBlackList;
	}
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * When true, the engine skips activation for this event.
	 */
	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

}
