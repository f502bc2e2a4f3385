/*
 * Regenerates Java source for the `.tsrx` application models in a project's source folders just
 * before JDT compiles that project. `aboutToBuild` calls `generate`, which hands each direct
 * member of each source folder to `generateFolder`. `generateFolder` recurses through subfolders,
 * and for each `.tsrx` file it deserializes the model with the shared `XmlSerializer`, generates
 * code named after the file and its package, and writes that code as a Java file into the project.
 * Checked failures are logged, and the build is still reported ready.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.FilenameUtils;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;
import com.hpe.lft.plugin.common.codegeneration.ApplicationModelCodeGenerator;
import com.hpe.lft.xmlSerializer.ApplicationModel;
import com.hpe.lft.xmlSerializer.XmlSerializer;

import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.compiler.BuildContext;
import org.eclipse.jdt.core.compiler.CompilationParticipant;
import org.eclipse.jdt.core.compiler.ReconcileContext;

public class CompilationParticipantHandler extends CompilationParticipant {

	private static ILeanFTLogger logger = Logger.getLogger(CompilationParticipantHandler.class);
	/**
	 * One instance per participant, reused to deserialize every `.tsrx` file met during each
	 * build.
	 */
	XmlSerializer xmlSerializer = new XmlSerializer();

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jdt.core.compiler.CompilationParticipant#buildStarting(org.eclipse.jdt.core.compiler.BuildContext[], boolean)
	 */
	@Override
	public void buildStarting(BuildContext[] files, boolean isBatch) {
		//empty
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jdt.core.compiler.CompilationParticipant#buildFinished(org.eclipse.jdt.core.IJavaProject)
	 */
	@Override
	public void buildFinished(IJavaProject project) {
		//empty
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jdt.core.compiler.CompilationParticipant#aboutToBuild(org.eclipse.jdt.core.IJavaProject)
	 */
	@Override
	public int aboutToBuild(IJavaProject project) {
		logger.info("aboutToBuild project " + project.getPath());
		try {
			// A `CoreException` thrown for one file stops the whole walk, so files already written
			// stay and the remaining models are not regenerated for this build.
			generate(project);
		}
		catch (JavaModelException ex) {
			// `JavaModelException` extends `CoreException`, so this catch must precede the next
			// one; the reverse order would not compile.
			logger.error("failed to generate applicationmodels' auto generated files ",ex);
		}
		catch (CoreException ex) {
			logger.error("failed to generate applicationmodels' auto generated files ",ex);
		}
		// Returned even after a logged failure, so the compile goes ahead with whatever generated
		// files exist.
		return READY_FOR_BUILD;
	}

	private void generate(IJavaProject project) throws CoreException {
		// Only source folders are scanned; `.tsrx` files elsewhere in the project are never
		// regenerated.
		List<IContainer> sourceFolders = JavaProjectService.getProjectSourceFolders(project);
		for (IContainer container : sourceFolders) {
			for (IResource file : container.members(false)) {
				generateFolder(file, project);
			}
		}
	}

	private void generateFolder(IResource file, IJavaProject project) throws CoreException {
		int type = file.getType();
		// The extension test is case-sensitive, so `Model.TSRX` is skipped. The null check covers
		// files that have no extension.
		if (type == IResource.FILE && file.getFileExtension() != null && file.getFileExtension().equals("tsrx")) {
			String appmodelPath = file.getRawLocation().toString();
			ApplicationModel appModel = xmlSerializer.deSerialize(appmodelPath);
			// The package name comes from the file's location and also decides where
			// `createApplicationModelJavaFile` places the output.
			String packageName = JavaProjectService.getPackageNameFromFile((IFile)file);
			String fileNameWithoutExtension = FilenameUtils.removeExtension(file.getName());
			String generatedCode = ApplicationModelCodeGenerator.generateCodeForApplicationModel(appModel, packageName, fileNameWithoutExtension, true);
			JavaProjectService.createApplicationModelJavaFile(generatedCode, project, packageName, fileNameWithoutExtension);
		}
		else if (type == IResource.FOLDER) {
			// Recursing here covers nested package folders at any depth; resources that are
			// neither file nor folder are ignored.
			for (IResource member : ((IFolder)file).members(false)) {
				generateFolder(member, project);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jdt.core.compiler.CompilationParticipant#isActive(org.eclipse.jdt.core.IJavaProject)
	 */
	@Override
	public boolean isActive(IJavaProject project) {
		// Returning true makes JDT call `aboutToBuild` for every Java project, including projects
		// with no models.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jdt.core.compiler.CompilationParticipant#reconcile(org.eclipse.jdt.core.compiler.ReconcileContext)
	 */
	@Override
	public void reconcile(ReconcileContext context) {
		//empty
	}

}
