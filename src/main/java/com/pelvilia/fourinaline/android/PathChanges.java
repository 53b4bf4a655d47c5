package com.pelvilia.fourinaline.android;

public class PathChanges {
	
	public int[] path;
	
	public PathChanges copy(){
		PathChanges path = new PathChanges();
		// A path with no recorded moves copies as an empty 33-slot path.
		path.path = this.path != null ? this.path.clone() : new int[33];
		return path;
	}
	
	public void makePath(int col,int move){
		if(path == null)
			path = new int[move+1];
		path[move] = col;
	}
}
