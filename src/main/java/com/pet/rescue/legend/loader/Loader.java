/*
 * Each screen switch: Load requests assets, AfterLoad uses them, Unload releases them.
 */
package com.pet.rescue.legend.loader;

public interface Loader {
	
	/*
	* 加载资源
	*/
	public abstract void Load();
	
	/**
	 * Load之后执行的代码
	 */
	public abstract void AfterLoad();
	
	/**
	 * Load的对应，释放资源相关
	 */
	public abstract void Unload();

}
