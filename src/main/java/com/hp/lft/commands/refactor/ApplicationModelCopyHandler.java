package com.hp.lft.commands.refactor;

import com.hpe.lft.commonUtilities.FilenameUtils;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;
import com.hpe.lft.plugin.common.codegeneration.ApplicationModelCodeGenerator;
import com.hpe.lft.xmlSerializer.ApplicationModel;
import com.hpe.lft.xmlSerializer.XmlSerializer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.CopyParticipant;

/**
 * Copy participant for a .tsrx application model. It regenerates the matching Java class in the
 * destination package and writes it directly, and it always returns a null Change.
 */
public class ApplicationModelCopyHandler extends CopyParticipant {
	
	private static ILeanFTLogger logger = Logger.getLogger(ApplicationModelCopyHandler.class);
	private IFile applicationModelTsrxFile;
	private static XmlSerializer xmlSerializer = new XmlSerializer();
	
	@Override
	protected boolean initialize(Object element) {
		logger.traceEntry(new Object[] { element });
		// The copied element is assumed to be an IFile; any other element makes this cast throw.
		applicationModelTsrxFile = (IFile) element;
		logger.traceExit();
		return true; // Should always return true
	}
	
	@Override
	public String getName() {
		return null;
	}
	
	@Override
	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context)
			throws OperationCanceledException {
		return null;
	}
	
	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		logger.traceEntry(new Object[] { pm });
		
		// Get the source .tsrx file location
		IFolder applicationModelPackage = (IFolder) applicationModelTsrxFile.getParent();
		
		// When copying to the same location
		if (applicationModelPackage.toString().equals(getArguments().getDestination().toString())) {
			logger.info("Copying to the same location. Do nothing.");
			logger.traceExit();
			return null;
		}
		
		// Get the corresponding .java of the application model
		String applicationModelName = FilenameUtils.removeExtension(applicationModelTsrxFile.getName());
		IJavaProject javaProject = JavaCore.create(applicationModelTsrxFile.getProject());
		IFolder applicationModelJavaPackage = JavaProjectService.getPackageUnderAppModels(applicationModelPackage, javaProject);
		
		// When parent folder under repository doesn't exist (it exists if a new package is created with other non-recording java files)
		if (!applicationModelJavaPackage.exists())
		{
			logger.info("Application Model package doesn't exist. Do nothing.");
			logger.traceExit();
			return null;
		}
		
		// The Java file name comes from the .tsrx base name; for example, Login.tsrx maps to
		// Login.java.
		IFile applicationModelJavaFile = applicationModelJavaPackage.getFile(new Path(applicationModelName + ".java"));
		// When the file doesn't exist
		if (!applicationModelJavaFile.exists()) {
			logger.info("No file to copy. Do nothing.");
			logger.traceExit();
			return null;
		}
		
		// Find the destination appmodels folder where the end user is going to paste the file to
		IContainer destinationFolder = (IContainer) getArguments().getDestination(); // the package or project that is selected by the end user to copy to
		IJavaProject destinationJavaProject = JavaCore.create(destinationFolder.getProject());
		String packageName = JavaProjectService.getPackageNameFromFolder(destinationFolder);
		
		// Get the updated app model code
		ApplicationModel applicationModelRoot = xmlSerializer.deSerialize(applicationModelTsrxFile.getRawLocation().toString());
		String generatedCode = ApplicationModelCodeGenerator.generateCodeForApplicationModel(applicationModelRoot, packageName, applicationModelName, true);
		// The Java file is created here, immediately, and not through the returned Change.
		JavaProjectService.createApplicationModelJavaFile(generatedCode, destinationJavaProject, packageName, applicationModelName);
		
		logger.traceExit();
		return null;
	}
}
