package com.hpe.lft.plugin.common;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Source folders, packages and the generated application model classes of a Java project. The
 * generated classes live in the "AppModels" source folder at the project root, in the package of
 * their application model.
 */
public final class JavaProjectService {

	private static final String APP_MODELS_FOLDER = "AppModels";
	private static ILeanFTLogger logger = Logger.getLogger(JavaProjectService.class);

	private JavaProjectService() {
	}

	/** The containers of the source entries of the raw classpath, in classpath order. */
	public static List<IContainer> getProjectSourceFolders(IJavaProject javaProject) throws JavaModelException {
		List<IContainer> sourceFolders = new ArrayList<>();
		IContainer project = javaProject.getProject();
		for (IClasspathEntry entry : javaProject.getRawClasspath()) {
			if (entry.getEntryKind() != IClasspathEntry.CPE_SOURCE)
				continue;
			IPath path = entry.getPath();
			sourceFolders.add(path.equals(project.getFullPath()) ? project : project.getWorkspace().getRoot().getFolder(path));
		}
		return sourceFolders;
	}

	public static String getPackageNameFromFile(IFile file) {
		return getPackageNameFromFolder(file.getParent());
	}

	/**
	 * The folder's path relative to the innermost source folder holding it, joined by "."; "" for
	 * the source folder itself, and for a folder outside every source folder.
	 */
	public static String getPackageNameFromFolder(IContainer folder) {
		IPath folderPath = folder.getFullPath();
		IPath sourcePath = folderPath;
		try {
			for (IContainer sourceFolder : getProjectSourceFolders(JavaCore.create(folder.getProject()))) {
				IPath path = sourceFolder.getFullPath();
				if (path.isPrefixOf(folderPath) && (sourcePath == folderPath || path.segmentCount() > sourcePath.segmentCount()))
					sourcePath = path;
			}
		}
		catch (JavaModelException ex) {
			logger.error("failed to read the classpath of " + folder.getProject().getName(), ex);
		}
		return String.join(".", folderPath.removeFirstSegments(sourcePath.segmentCount()).segments());
	}

	/** The folder under AppModels matching the package of applicationModelPackage; nothing is created. */
	public static IFolder getPackageUnderAppModels(IFolder applicationModelPackage, IJavaProject javaProject) {
		IFolder appModels = javaProject.getProject().getFolder(APP_MODELS_FOLDER);
		String packageName = getPackageNameFromFolder(applicationModelPackage);
		return packageName.isEmpty() ? appModels : appModels.getFolder(new Path(packageName.replace('.', '/')));
	}

	/** Creates the AppModels folder if missing and appends it to the raw classpath if not there. */
	public static IFolder createAppModelsSourceFolder(IJavaProject javaProject, IProgressMonitor monitor) throws CoreException {
		IFolder appModels = javaProject.getProject().getFolder(APP_MODELS_FOLDER);
		if (!appModels.exists())
			appModels.create(true, true, monitor);
		if (getProjectSourceFolders(javaProject).contains(appModels))
			return appModels;
		IClasspathEntry[] classpath = javaProject.getRawClasspath();
		IClasspathEntry[] newClasspath = Arrays.copyOf(classpath, classpath.length + 1);
		newClasspath[classpath.length] = JavaCore.newSourceEntry(appModels.getFullPath());
		javaProject.setRawClasspath(newClasspath, monitor);
		return appModels;
	}

	/** Creates each missing folder of the package path; "" gives the source folder itself. */
	public static IFolder createPackageUnderSourceFolder(IFolder sourceFolder, String packageName, IProgressMonitor monitor) throws CoreException {
		IFolder packageFolder = sourceFolder;
		if (packageName.isEmpty())
			return packageFolder;
		for (String segment : packageName.split("\\.")) {
			packageFolder = packageFolder.getFolder(segment);
			if (!packageFolder.exists())
				packageFolder.create(true, true, monitor);
		}
		return packageFolder;
	}

	/**
	 * Writes className.java (UTF-8) into the package under the AppModels source folder. An existing
	 * file is rewritten only when its contents differ, so an unchanged model changes no resource
	 * and does not start another build. A null code writes nothing.
	 */
	public static void createApplicationModelJavaFile(String code, IJavaProject javaProject, String packageName, String className) throws CoreException {
		if (code == null)
			return;
		IFolder packageFolder = createPackageUnderSourceFolder(createAppModelsSourceFolder(javaProject, null), packageName, null);
		IFile javaFile = packageFolder.getFile(className + ".java");
		byte[] contents = code.getBytes(StandardCharsets.UTF_8);
		if (!javaFile.exists())
			javaFile.create(new ByteArrayInputStream(contents), true, null);
		else if (!Arrays.equals(readContents(javaFile), contents))
			javaFile.setContents(new ByteArrayInputStream(contents), true, false, null);
	}

	private static byte[] readContents(IFile file) throws CoreException {
		try (InputStream in = file.getContents(true)) {
			return in.readAllBytes();
		}
		catch (IOException ex) {
			throw new CoreException(Status.error("failed to read " + file.getFullPath(), ex));
		}
	}
}
